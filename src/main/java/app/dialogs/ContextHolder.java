/*
 * Wraps one BrowserActivity so it can be passed as a single value.
 */
package app.dialogs;

import app.web.BrowserActivity;

public final class ContextHolder {
    public final BrowserActivity browser;

    public ContextHolder(BrowserActivity browser) {
        this.browser = browser;
    }
}
