/*
 * Checks BrowserActivity's download flow against a TestServer serving a fixed random
 * 16,777,216-byte body. Downloads start from the download listener, the JS bridge, or saveFile
 * directly, and the dialog and panel buttons are clicked. Downloads finish off the main thread, so
 * waitFor alternates real sleeps with looper idles until a condition holds. A saved file must
 * match the body byte for byte in the public Pictures folder, and its path must appear in a toast.
 * After success, failure or a stop, the panel must enable download and disable cancel.
 */
package app.web;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.*;
import android.widget.Button;
import app.TestServer;
import app.webview.JsBridge;
import com.liulishuo.okdownload.*;
import config.Config;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final byte[] body = new byte[1 << 24];
    private TestServer server;
    private BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        // Seed 5 makes the body the same on every run.
        new Random(5).nextBytes(body);
        server = new TestServer();
        // Only /a.png is served at first, so /b.png gives a 404.
        server.files.put("/a.png", body);
        Config.startPage = server.url("/");
        // Android makes the manifest's providers at start, Robolectric on demand
        Robolectric.setupContentProvider(OkDownloadProvider.class, "app.web.com.liulishuo.okdownload");
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Up to 1500 rounds of a 20 ms sleep, about 30 s, idling the main looper each round so
        // posted callbacks run. The final assert fails the test on timeout.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * shown says whether the progress panel should still be visible after the reset.
     */
    private void assertReset(boolean shown) {
        assertTrue(browser.downloadButton.isEnabled());
        assertFalse(browser.cancelButton.isEnabled());
        assertEquals(shown, browser.downloadProgress.isShown());
    }

    private void assertSaved(String url) throws Exception {
        assertTrue(browser.downloadProgress.isShown());
        waitFor(() -> !browser.downloadProgress.isShown());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), BrowserActivity.fileNameFor(url));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), ShadowToast.getTextOfLatestToast());
        assertReset(false);
    }

    @Test
    public void webViewDownloadAsks() throws Exception {
        String url = server.url("/a.png");
        // Only the URL matters here. The other arguments are empty and the length is 0.
        browser.onDownloadStart(url, "", "", "", 0);
        click(BUTTON_POSITIVE);
        assertSaved(url);
        browser.onDownloadStart(url, "", "", "", 0);
        // The neutral button must hand the URL to another activity as intent data.
        click(BUTTON_NEUTRAL);
        assertEquals(Uri.parse(url), shadowOf(browser).getNextStartedActivity().getData());
        // 404: no crash, the panel resets
        browser.onDownloadStart(server.url("/b.png"), "", "", "", 0);
        click(BUTTON_POSITIVE);
        waitFor(() -> !browser.downloadProgress.isShown());
        assertReset(false);
    }

    @Test
    public void jsDownAsks() throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) browser.webView.getView()).getJavascriptInterface("app");
        ((JsBridge) bridge).down(server.url("/a.png"), "a.png");
        click(BUTTON_POSITIVE);
        assertSaved(server.url("/a.png"));
    }

    /**
     * The task must be pending or running before b is clicked and neither afterwards.
     */
    private void stop(Button b, boolean shown) {
        DownloadTask task = browser.downloadTask;
        assertTrue(StatusUtil.isSameTaskPendingOrRunning(task));
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StatusUtil.isSameTaskPendingOrRunning(task));
        assertReset(shown);
    }

    @Test
    public void panelButtonsStop() {
        browser.saveFile(browser, server.url("/a.png"));
        // Cancel keeps the panel visible, while dismiss hides it.
        stop(browser.cancelButton, true);
        // Serves the same body under a second URL for the next download.
        server.files.put("/c.png", body);
        browser.saveFile(browser, server.url("/c.png"));
        stop(browser.dismissButton, false);
    }
}
