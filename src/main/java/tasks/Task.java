package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.camera.activity.CameraFlashActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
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
            Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
        }
        activity.callbackDispatcher.deliver(text);
    }
}
