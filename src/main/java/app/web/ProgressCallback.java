/*
 * Keeps the download panel in step with a download. It resets the bar on start and sets the bar's
 * maximum and position on each progress report. On a completed or failed end it shows the saved
 * path if complete, re-enables download, disables cancel and posts a RefreshRunnable with code 0
 * and itself to the bar's thread.
 */
package app.web;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import app.dialogs.Reporter;

public final class ProgressCallback extends DownloadListener1 {
    public final DownloadClickListener holder;

    public ProgressCallback(DownloadClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
        holder.activity.downloadProgress.setProgress(0);
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // setMax runs first so the new position is not clamped to an older, smaller maximum; for
        // example, 500 of 1000 bytes shows half full.
        holder.activity.downloadProgress.setMax((int) totalLength);
        holder.activity.downloadProgress.setProgress((int) currentOffset);
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception e, Listener1Assist.Listener1Model model) {
        // a cancelled task was stopped by the panel's buttons or replaced by a new one: they set the panel
        if (cause == EndCause.CANCELED) {
            return;
        }
        BrowserActivity activity = holder.activity;
        if (cause == EndCause.COMPLETED) {
            // Only a completed task reports its path; an error falls through and just resets the
            // buttons.
            Reporter.show(activity, task.getFile().getAbsolutePath());
        }
        activity.downloadButton.setEnabled(true);
        activity.cancelButton.setEnabled(false);
        activity.downloadProgress.post(new RefreshRunnable(0, this));
    }
}
