package camera;

import android.hardware.Camera;
import android.os.Handler;

public final class FocusState implements Camera.AutoFocusCallback {
    public Handler callback;
    public int handler;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (callback != null) {
            callback.sendMessageDelayed(callback.obtainMessage(handler, success), 1500);
            callback = null;
        }
    }
}
