/*
 * Tests the long-press image menu of both the X5 view and the system WebView: save, share, scan
 * and cancel, plus the toast shown when loading or decoding fails. A local server serves a QR-code
 * PNG and a blank PNG. choose fakes an image hit and picks a menu item, and await polls for work
 * that finishes on other threads.
 */
package app.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import app.TestServer;
import app.web.BrowserActivity;
import config.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageMenuTest {
    TestServer server;
    BrowserActivity activity;
    byte[] qr;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.files.put("/qr.png", qr = png("hello-qr"));
        server.files.put("/plain.png", png(null));
        Config.startPage = server.url("/");
        // as on a device: Pictures in FileProvider's external-path
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the splash counts down
    }

    @After
    public void close() { server.close(); }

    // text's QR code as a PNG, white for null
    static byte[] png(String text) throws Exception {
        // The blank image still encodes a dummy text, only to get a matrix, and a null text makes
        // every pixel white. 0xff000000 is opaque black and -1 is opaque white.
        BitMatrix m = new QRCodeWriter().encode(text == null ? "x" : text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40000; i++) b.setPixel(i % 200, i / 200, text != null && m.get(i % 200, i / 200) ? 0xff000000 : -1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // long press on an image in the X5 view (its system fallback here) or the system view, then pick an item
    AlertDialog choose(boolean x5, String path, int item) {
        WebView view = x5 ? (WebView) activity.webView.getView() : activity.otherWebView;
        WebView.HitTestResult hit = new WebView.HitTestResult();
        // 5 is WebView.HitTestResult.IMAGE_TYPE, and the extra carries the image's URL.
        hit.setType(5);
        hit.setExtra(server.url(path));
        shadowOf(view).setHitTestResult(hit);
        // The listener must consume the long press.
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Image", shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(item);
        return menu;
    }

    // ProbeTask has its own thread: wait (deadline 10 s), idling the main looper
    void await(BooleanSupplier done) throws InterruptedException {
        // Idling the main looper on each round lets results that the task posts to the main thread
        // run before the next check.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void menusStartTheTask() throws Exception {
        AlertDialog menu = choose(true, "/qr.png", 0);
        assertEquals("Save image, Share image, Scan QR code in image, Cancel", String.join(", ", shadowOf(menu).getItems()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                BrowserActivity.fileNameFor(server.url("/qr.png")));
        // Waits for the file's full length rather than for the file merely to appear.
        await(() -> saved.length() == qr.length);
        assertArrayEquals(qr, new FileInputStream(saved).readAllBytes());
        // Item 3 on the system view, Cancel, only closes the menu.
        assertFalse(choose(false, "/qr.png", 3).isShowing());
    }

    @Test
    public void shareAndScan() throws Exception {
        choose(true, "/qr.png", 1);
        // The send intent starts only once the background work is done, so the test waits for it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must resolve through the content resolver to exactly the served bytes.
        assertArrayEquals(qr, activity.getContentResolver().openInputStream(uri).readAllBytes());
        AlertDialog menu = choose(false, "/qr.png", 2);
        // The scan's result is a new alert, which replaces the menu as the latest alert.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != menu);
        assertEquals("hello-qr", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void failuresShowUnableLoad() throws Exception {
        fails(true, "/missing.png", 0); // RefreshRunnable 3
        fails(false, "/missing.png", 1); // its default case
        // The white PNG downloads fine but holds no code, which ends in the same toast.
        fails(true, "/plain.png", 2);
    }

    void fails(boolean x5, String path, int item) throws Exception {
        // Clears earlier toasts so that await sees only the toast from this failure.
        ShadowToast.reset();
        choose(x5, path, item);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(app.web.R.string.unable_load), ShadowToast.getTextOfLatestToast());
    }
}
