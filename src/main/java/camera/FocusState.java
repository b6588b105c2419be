/*
 * Sends an autofocus result to the armed Handler 1500 ms later, with success as the message
 * object. It then disarms itself, so repeated callbacks are dropped until requestFocus arms it
 * again.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;

public final class FocusState implements Camera.AutoFocusCallback {
    public Handler callback;
    public int message;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (callback != null) {
            callback.sendMessageDelayed(callback.obtainMessage(message, success), 1500);
            callback = null;
        }
    }
}
