/*
 * Wraps the ProbeTask that failed, for fetches of kind 0.
 */
package app.web;

import app.dialogs.ProbeTask;

public final class WebHolderAlt {
    public final ProbeTask wrapper;

    public WebHolderAlt(ProbeTask wrapper) {
        this.wrapper = wrapper;
    }
}
