/*
 * Serves many browser controls with one class; action, fixed at construction, picks what a click
 * does. There are actions to load a page with a spinner, hide the spinner, and stop downloads.
 * Others go back, forward or reload in whichever web view currentView is, lock the orientation,
 * reopen pendingPath, stop loading, open the camera screen, show a camera notice, or store a
 * setting and reload. Every branch works on the BrowserActivity passed in.
 */
package app.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.view.View;
import com.tencent.smtt.sdk.WebView;
import android.widget.Toast;

import app.compat.Permissions;
import app.camera.activity.CameraFlashActivity;
import app.dialogs.Cache;
import app.dialogs.Messages;
import app.dialogs.Reporter;
import app.widget.ClickableWebView;

import com.liulishuo.okdownload.DownloadTask;

import java.util.Hashtable;

public final class WebControlListener implements View.OnClickListener {
    /**
     * Values 0 to 13 each have a case; any other value falls to the default, which behaves like 0.
     */
    public final int action;

    public final BrowserActivity activity;

    public static String emptyString() {
        return "";
    }

    public WebControlListener(BrowserActivity browserActivity, int action) {
        this.action = action;
        this.activity = browserActivity;
        emptyString();
    }

    public static void ignoreStrings(String first, String second) {
    }

    @Override
    public void onClick(View view) {
        BrowserActivity browserActivity = activity;
        switch (action) {
            case 0:
                // The progress bar is shown before loadUrl, so it is visible while the page loads.
                browserActivity.progressBar.setVisibility(View.VISIBLE);
                WebView webView = browserActivity.webView;
                emptyString();
                ignoreStrings("","");
                webView.loadUrl(StringDecoder.decode(""));
                break;
            case 1:
                browserActivity.progressBar.setVisibility(View.GONE);
                break;
            case 2:
                // Actions 2 and 3 both restore the buttons and cancel the task, but only 2 hides
                // the progress view.
                browserActivity.downloadButton.setEnabled(true);
                browserActivity.cancelButton.setEnabled(false);
                DownloadTask downloadTask = browserActivity.downloadTask;
                // downloadTask is null until a download has started, and cancelling does not clear
                // it.
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
                browserActivity.downloadProgress.setVisibility(View.GONE);
                break;
            case 3:
                browserActivity.downloadButton.setEnabled(true);
                browserActivity.cancelButton.setEnabled(false);
                DownloadTask downloadTask2 = browserActivity.downloadTask;
                if (downloadTask2 != null) {
                    downloadTask2.cancel();
                    break;
                }
                break;
            case 4:
                // A ClickableWebView in currentView means clickableWebView is used, and anything
                // else means otherWebView; a null currentView does nothing. Going back happens
                // only when history allows it.
                if (!(browserActivity.currentView instanceof ClickableWebView)) {
                    if (!(browserActivity.currentView == null || !browserActivity.otherWebView.canGoBack())) {
                        browserActivity.otherWebView.goBack();
                        break;
                    }
                } else if (!(browserActivity.currentView == null || !browserActivity.clickableWebView.canGoBack())) {
                    browserActivity.clickableWebView.goBack();
                    break;
                }
                break;
            case 5:
                browserActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 6:
                // Same choice of view as back, gated on canGoForward.
                if (!(browserActivity.currentView instanceof ClickableWebView)) {
                    if (!(browserActivity.currentView == null || !browserActivity.otherWebView.canGoForward())) {
                        browserActivity.otherWebView.goForward();
                        break;
                    }
                } else if (!(browserActivity.currentView == null || !browserActivity.clickableWebView.canGoForward())) {
                    browserActivity.clickableWebView.goForward();
                    break;
                }
                break;
            case 7:
                // Reload does not check for null, so a null currentView reloads otherWebView.
                if (browserActivity.currentView instanceof ClickableWebView) {
                    browserActivity.clickableWebView.reload();
                } else {
                    browserActivity.otherWebView.reload();
                }
                break;
            case 8:
                // pendingPath is reopened only while some view is showing.
                if (browserActivity.currentView != null) {
                    browserActivity.openPage(browserActivity.pendingPath);
                    break;
                }
                break;
            case 9:
                browserActivity.stopLoading();
                break;
            case 10:
                emptyString();
                ignoreStrings("","");
                String[] strArr = {StringDecoder.decode("")};
                // Runtime permissions exist only from API 23, so the request is made only there
                // and only when the permission is missing.
                if (Build.VERSION.SDK_INT >= 23 && !Reporter.checkPermissions(browserActivity, strArr) && browserActivity != null && !Reporter.checkPermissions(browserActivity, strArr)) {
                    Permissions.request(browserActivity, strArr);
                }

                // the camera counts as available when it can be opened
                boolean hasBack = true;
                Camera camera = null;
                try {
                    // Camera.open returns null when there is no back-facing camera and throws when
                    // the camera can't be opened; both mean unavailable.
                    camera = Camera.open();
                    hasBack = camera != null;
                } catch (Exception unused) {
                    hasBack = false;
                }
                if (hasBack && camera != null) {
                    // The probe's camera is released at once, so the started activity can open the
                    // camera itself.
                    camera.release();
                }
                if (hasBack) {
                    browserActivity.startActivity(new Intent(browserActivity, CameraFlashActivity.class));
                } else {
                    Toast.makeText(browserActivity, browserActivity.getString(R.string.no_camera), Toast.LENGTH_SHORT).show();
                }
                break;
            case 11:
                browserActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 12:
                Messages.show(browserActivity, browserActivity.getString(R.string.notify_camera));
                break;
            case 13:
                // The key is written with an empty value both to the in-memory Cache.entries and
                // to shared preferences. commit writes synchronously, so the value is stored
                // before the splash is hidden and the browser reloads.
                browserActivity.hintView.setVisibility(View.GONE);
                Hashtable entries = Cache.entries;
                emptyString();
                String key = StringDecoder.decode("");
                emptyString();
                ignoreStrings("","");
                entries.put(key, "");
                emptyString();
                ignoreStrings("","");
                SharedPreferences.Editor edit = browserActivity.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit();
                edit.putString(key, "");
                edit.commit();
                browserActivity.hideSplash();
                browserActivity.reloadBrowser();
                break;
            default:
                // Same steps as action 0: show the progress bar, then load a fixed address.
                browserActivity.progressBar.setVisibility(View.VISIBLE);
                WebView fallbackWebView = browserActivity.webView;
                emptyString();
                fallbackWebView.loadUrl(StringDecoder.decode(""));
                break;
        }
        emptyString();
    }
}
