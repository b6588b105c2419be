/*
 * Pairs a download URL with the activity that will act on it.
 */
package app.web;

import android.app.Activity;

public final class LinkHolder {
    public final String url;
    public final Activity activity;

    public LinkHolder(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }
}
