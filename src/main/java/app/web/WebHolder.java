/*
 * Wraps the ProbeTask that failed, for fetches of any kind but 0.
 */
package app.web;

import app.dialogs.ProbeTask;

public final class WebHolder {
    public final ProbeTask wrapper;

    public WebHolder(ProbeTask wrapper) {
        this.wrapper = wrapper;
    }
}
