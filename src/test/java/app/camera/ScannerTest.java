/*
 * Tests the QR scanner under Robolectric: opening it from the browser toolbar, the case with no
 * camera, the flash and close buttons, a preview frame decoded on the preview thread and a picked
 * image decoded by Task. Helper methods build QR codes and NV21 frames, wait on the Reporter and
 * read the message of the latest alert, which is where decoded text appears.
 */
package app.camera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.DocumentsContract;
import android.view.SurfaceView;

import app.camera.activity.CameraFlashActivity;
import app.dialogs.Reporter;
import app.web.BrowserActivity;
import app.web.R;
import app.web.WebControlListener;
import camera.CameraManager;
import preview.PreviewHandler;
import tasks.Task;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    static final String TEXT = "scan 42";

    @Before
    public void reset() {
        // Without this, the static camera fields would carry a camera opened by one test into the
        // next test in the same sandbox.
        CameraManager.instance = null;
        CameraManager.camera = null;
    }

    static BitMatrix qr(int size) throws Exception {
        return new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, size, size);
    }

    // NV21 frame: Y plane (white, or the code's modules black), then neutral chroma.
    static byte[] frame(int w, int h, boolean code) throws Exception {
        // The matrix is h×h, so the code fills the left square of the frame. For 640×480 the array
        // holds 307200 luminance bytes followed by 153600 chroma bytes. The pixel at column 100,
        // row 50 is index 32100: it is 0 if that module is set and 255 otherwise, which is stored
        // as -1.
        BitMatrix m = qr(h);
        byte[] f = new byte[w * h * 3 / 2];
        for (int i = 0; i < f.length; i++) {
            f[i] = (byte) (i >= w * h ? 128 : code && i % w < h && m.get(i % w, i / w) ? 0 : 255);
        }
        return f;
    }

    static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The marker task is submitted after the work under test. Once it has run, idling the main
        // looper handles whatever that work posted back.
        Reporter.getInstance().submit(done::countDown);
        done.await();
        shadowOf(getMainLooper()).idle();
    }

    static String shown() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void toolbarOpensScanner() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Action 10 is the toolbar control that opens the scanner, and the view argument may be
        // null.
        new WebControlListener(browser, 10).onClick(null);
        assertEquals(CameraFlashActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    // A device with no back-facing camera: Camera.open() answers null.
    @Implements(Camera.class)
    public static class NoBackCamera {
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    @Test
    @Config(shadows = NoBackCamera.class)
    public void noBackCameraIsReported() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        new WebControlListener(browser, 10).onClick(null);
        // Takes every started intent in turn; none may name a component, which proves
        // CameraFlashActivity was never started.
        for (Intent started; (started = shadowOf(browser).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertEquals(browser.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashSwitchesAndCloseEnds() {
        CameraFlashActivity a = Robolectric.buildActivity(CameraFlashActivity.class).create().get();
        a.flashButton.performClick();
        assertTrue(a.flashOn);
        // The asserted ids are the resources the button's background is created from in each flash
        // state.
        assertEquals(2131165285, shadowOf(a.flashButton.getBackground()).getCreatedFromResId());
        a.flashButton.performClick();
        // The flash turning off shows on the shared static camera that create opened.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraManager.camera.getParameters().getFlashMode());
        assertEquals(2131165290, shadowOf(a.flashButton.getBackground()).getCreatedFromResId());
        a.captureTextView.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewFrameDecodedOnThread() throws Exception {
        ActivityController<CameraFlashActivity> c = Robolectric.buildActivity(CameraFlashActivity.class).create().start();
        CameraFlashActivity a = c.get();
        // onResume's surface callback (onResume itself stops at the hidden audio service)
        a.surfaceCreated(((SurfaceView) a.findViewById(2131230888)).getHolder());
        // surfaceCreated built the PreviewHandler, which has already armed the first frame.
        PreviewHandler h = a.previewHandler;
        Camera.Size s = CameraManager.camera.getParameters().getPreviewSize();
        // The blank frame goes first. PreviewState disarms after each frame, so the second frame
        // reaches the thread only because the blank frame's decode_failed armed the callback
        // again.
        for (boolean code : new boolean[]{false, true}) {
            shadowOf(CameraManager.camera).invokePreviewCallback(frame(s.width, s.height, code));
            // Runs the decode on the preview thread's looper; finder points appear only for the
            // frame that holds a code.
            shadowOf(h.thread.handler.getLooper()).idle();
            assertEquals(code, !a.previewView.items.isEmpty());
            // Handling the result on the main looper sets state to 1 after a failure and to 2
            // after a success.
            shadowOf(getMainLooper()).idle();
            assertEquals(code ? 2 : 1, h.state);
        }
        assertEquals(TEXT, shown());
        // Pausing must quit the preview thread and clear the static camera.
        c.pause();
        assertFalse(h.thread.isAlive());
        assertNull(CameraManager.camera);
    }

    @Test
    public void pickedImageDecodedByTask() throws Exception {
        CameraFlashActivity a = Robolectric.buildActivity(CameraFlashActivity.class).create().get();
        a.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:7")));
        assertTrue(a.progressDialog.isShowing());
        drain();
        assertFalse(a.progressDialog.isShowing());
        // the hidden MediaStore column leaves imagePath null: run the same Task on a real image
        BitMatrix m = qr(200);
        // Builds a 200×200 RGB image with set modules in black on white, to be written as a PNG; i
        // walks its 40000 pixels, using column i % 200 and row i / 200.
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 40000; i++) {
            img.setRGB(i % 200, i / 200, m.get(i % 200, i / 200) ? 0 : 0xFFFFFF);
        }
        File png = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", png);
        a.imagePath = png.getPath();
        a.progressDialog.show();
        // The Task runs on the Reporter, so drain waits for it.
        Reporter.getInstance().submit(new Task(1, a));
        drain();
        // Delivery both dismissed the progress dialog and showed the decoded text.
        assertFalse(a.progressDialog.isShowing());
        assertEquals(TEXT, shown());
    }
}
