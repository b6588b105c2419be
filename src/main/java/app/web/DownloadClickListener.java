/*
 * Starts an okdownload task that saves url to the public Pictures directory, after cancelling any
 * task the activity already holds. Progress goes to a ProgressCallback built on this listener, and
 * the buttons change so only cancel is enabled while the task runs.
 */
package app.web;

import android.os.Environment;
import android.view.View;

import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {
    public final String url;
    public final BrowserActivity activity;

    public DownloadClickListener(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        emptyString();
    }

    public static void ignoreStrings(String first, String second) {
    }

    public static String emptyString() {
        return "";
    }

    @Override
    public void onClick(View view) {
        BrowserActivity activity = this.activity;
        DownloadTask downloadTask = activity.downloadTask;
        // The old task is cancelled before downloadTask is overwritten, so a new click does not
        // leave two downloads running.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!externalStoragePublicDirectory.exists()) {
            externalStoragePublicDirectory.mkdirs();
        }
        // The file name comes from fileNameFor(url). Progress callbacks come at most every 100 ms
        // on the UI thread, and a file already complete is downloaded again instead of skipped.
        DownloadTask build = new DownloadTask.Builder(this.url, externalStoragePublicDirectory).setFilename(BrowserActivity.fileNameFor(this.url)).setMinIntervalMillisCallbackProcess(100).setPassIfAlreadyCompleted(false).setAutoCallbackToUIThread(true).build();
        activity.downloadTask = build;
        build.enqueue(new ProgressCallback(this));
        // WebControlListener actions 2 and 3 flip these two buttons back.
        activity.downloadButton.setEnabled(false);
        activity.cancelButton.setEnabled(true);
        emptyString();
    }
}
