/*
 * Runs the browser against a local page as a smoke run. It serves a one-page site, points
 * Config.startPage at it and builds BrowserActivity up to its resumed state. It then prints the
 * loaded URL and the visible texts of the window and of every shown dialog.
 */
package app;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import app.web.BrowserActivity;
import config.Config;

// The README's start command: serves a page on this machine, launches BrowserActivity and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        try (TestServer server = new TestServer()) {
            server.files.put("/", "<html><title>Home</title><body>Hello</body></html>".getBytes());
            // This must be set before the activity is built, so that the activity picks up the
            // local page.
            Config.startPage = server.url("/");
            BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
            // Under this test the X5 wrapper's view is a system WebView, and its shadow records
            // the last URL it loaded.
            System.out.println("main web view loaded: "
                    + shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadedUrl());
            System.out.println("screen: " + texts(activity.getWindow().getDecorView()));
            // Dialogs live in their own windows, so the activity's view tree does not include
            // them.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                System.out.println("dialog on top: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    // The texts a view shows, its children's included.
    static String texts(View view) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text adds nothing; any other text comes out in brackets with a trailing
            // space, such as [Hello].
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
