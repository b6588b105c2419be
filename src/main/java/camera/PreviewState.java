/*
 * Hands one preview frame to the armed Handler and then disarms itself. arg1 and arg2 hold the
 * camera's current preview width and height, and obj holds the byte array the camera passed in.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;

public final class PreviewState implements Camera.PreviewCallback {
    public Handler callback;
    public int message;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (callback != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            callback.obtainMessage(message, size.width, size.height, data).sendToTarget();
            callback = null;
        }
    }
}
