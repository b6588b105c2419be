/*
 * Decodes a QR code from an image file on whichever thread runs the task and passes the text, or
 * null, to the activity's callbackDispatcher.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.camera.activity.CameraFlashActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public final class Task implements Runnable {
    public final int kind;
    public final CameraFlashActivity activity;

    public Task(int kind, CameraFlashActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    // Decodes the QR code in the picked image; null when there is none.
    @Override
    public void run() {
        String text = null;
        try {
            // A missing or undecodable file gives a null Bitmap. decode then throws, and the catch
            // leaves text null, so deliver is still called.
            text = decode(BitmapFactory.decodeFile(activity.imagePath));
        } catch (Exception e) {
        }
        activity.callbackDispatcher.deliver(text);
    }

    // The text of the QR code in an image.
    public static String decode(Bitmap bitmap) throws ReaderException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The array holds one ARGB int per pixel, row by row, so a 200×200 image needs 40000 of
        // them.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
