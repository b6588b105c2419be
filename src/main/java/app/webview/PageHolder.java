/*
 * Holds the views and state of one web page so that its clients share them. It animates the
 * progress bar with an integer animator that writes each stepped value to both progressValue and
 * the bar.
 */
package app.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.web.BrowserActivity;

// One web page's parts, shared by its clients.
public final class PageHolder {
    public Activity activity;
    public BrowserActivity browser;
    public WebView contentView;
    public ProgressBar progressBar;
    public int progressValue;
    public View loadingView;
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The animator runs on the calling thread's looper, and progressBar must already be set. For
     * example, a call from 0 to 100 over 500 ms passes each frame's value in turn to the bar.
     */
    public void animateProgress(int from, int to, long millis) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(millis);
        animator.addUpdateListener(update -> {
            progressValue = (Integer) update.getAnimatedValue();
            progressBar.setProgress(progressValue);
        });
        animator.start();
    }
}
