/*
 * Decodes camera frames off the main thread. run gives the thread its own Looper and Handler,
 * releases the ready latch and then loops. Each message carries a frame as bytes, width and
 * height, and decode answers the owning PreviewHandler with decode_succeeded or decode_failed.
 * Meanwhile, candidate points are fed to the preview view's ItemAdder.
 */
package preview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.items.ItemAdder;
import app.model.Item;
import app.web.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public final class PreviewThread extends Thread {
    public final PreviewHandler owner;
    public final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Stays null until run creates it, so read it only after ready has been counted down.
     */
    public Handler handler;
    public final ItemAdder adder;
    public final QRCodeReader reader = new QRCodeReader();

    public PreviewThread(PreviewHandler owner) {
        this.owner = owner;
        adder = new ItemAdder(owner.activity.previewView);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper(), msg -> {
            // Quitting ends Looper.loop(), so run returns and the thread dies.
            if (msg.what == R.id.quit) {
                Looper.myLooper().quit();
            } else {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
            return true;
        });
        ready.countDown();
        Looper.loop();
    }

    // Decodes a luminance-first (NV21) preview frame; possible points go to the viewfinder as fractions of the frame.
    public void decode(byte[] data, int width, int height) {
        // For example, a point at x 320 in a 640-wide frame becomes 0.5; getX returns a float, so
        // the fraction survives the division.
        ResultPointCallback points = p -> adder.add(new Item(p.getX() / width, p.getY() / height));
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))),
                    Collections.singletonMap(DecodeHintType.NEED_RESULT_POINT_CALLBACK, points)).getText();
            Message.obtain(owner, R.id.decode_succeeded, text).sendToTarget();
        } catch (ReaderException e) {
            Message.obtain(owner, R.id.decode_failed).sendToTarget();
        } finally {
            // Resets the reader after every attempt, whether it succeeded or failed.
            reader.reset();
        }
    }
}
