/*
 * Must run on the UI thread because it shows a dialog that asks, by the file's name, whether to
 * save. OK hands the URL, code 1 and the activity, wrapped in a ContextHolder, to
 * DialogClickListener; Cancel just closes.
 */
package app.webview;

import android.app.Activity;
import android.app.AlertDialog;

import app.dialogs.ContextHolder;
import app.web.BrowserActivity;
import app.web.R;

// Asks before saving the file a page hands to JsBridge.down (kind 1, the only kind).
public final class DownloadTask implements Runnable {
    public final Activity activity;
    public final String name;
    public final String url;

    public DownloadTask(Activity activity, String name, String url, int kind) {
        this.activity = activity;
        this.name = name;
        this.url = url;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity).setMessage(name)
                .setPositiveButton(R.string.ok, new DialogClickListener(new ContextHolder((BrowserActivity) activity), url, 1))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
