/*
 * Exposes methods to page JavaScript through @JavascriptInterface and uses the held PageHolder for
 * the activity they act on. down posts a DownloadTask to the UI thread, getSource sets the shared
 * SettingsHolder.landscape flag, and openImage does nothing.
 */
package app.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.web.BrowserActivity;
import app.web.SettingsHolder;

public final class JsBridge {
    public final PageHolder page;

    public static String emptyString() {
        return ("");
    }

    public static void discard(String str, String str2) {
    }

    public JsBridge(PageHolder page) {
        this.page = page;
        emptyString();
    }

    @JavascriptInterface
    public void down(String str, String str2) {
        Activity activity = this.page.activity;
        ((BrowserActivity) activity).runOnUiThread(new DownloadTask(activity, str2, str, 1));
        emptyString();
    }

    @JavascriptInterface
    public void getSource(String str) {
        emptyString();
        discard("true", "true");
        // Only the exact strings "true" and "false" change SettingsHolder.landscape, to true and
        // false respectively; null or any other value leaves it unchanged.
        if (!"true".equals(str)) {
            emptyString();
            if ("false".equals(str)) {
                SettingsHolder.landscape = str.equals("true");
            }
            emptyString();
            return;
        }
        SettingsHolder.landscape = str.equals("true");
        emptyString();
    }

    @JavascriptInterface
    public void openImage(String str) {
        emptyString();
    }
}
