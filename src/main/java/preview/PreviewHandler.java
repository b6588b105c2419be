/*
 * Runs the scan loop on the main thread. It starts the decoding thread and the preview, arms the
 * first frame and an autofocus, and then reacts to the results. After each failure it arms another
 * frame, and it keeps refocusing only while no code has been found; state records that progress.
 */
package preview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.camera.activity.CameraFlashActivity;
import app.web.R;
import camera.CameraManager;

public final class PreviewHandler extends Handler {
    public final CameraFlashActivity activity;
    public final PreviewThread thread;
    // 1 previewing, 2 decoded, 3 done
    public int state;

    public PreviewHandler(CameraFlashActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        thread = new PreviewThread(this);
        thread.start();
        CameraManager.instance.startPreview();
        state = 1;
        try {
            // Waits until the thread has built its Handler, which requestFrame below needs as its
            // target; startPreview has already set previewing, which requestFrame also requires.
            thread.ready.await();
        } catch (InterruptedException ignored) {
        }
        CameraManager.instance.requestFrame(thread.handler, R.id.decode);
        CameraManager.instance.requestFocus(this, R.id.auto_focus);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.decode_succeeded) {
            state = 2;
            activity.callbackDispatcher.deliver((String) msg.obj);
        } else if (msg.what == R.id.decode_failed) {
            state = 1;
            CameraManager.instance.requestFrame(thread.handler, R.id.decode);
        } else if (state == 1) {
            // Any other message here is the autofocus result, so refocusing stops once a decode
            // has succeeded.
            CameraManager.instance.requestFocus(this, R.id.auto_focus);
        }
    }
}
