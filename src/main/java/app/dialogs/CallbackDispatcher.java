/*
 * Bridges a background decode back to the UI. deliver posts to the callback's UI thread, where the
 * callback is cast to the flash camera activity, its progress dialog is closed and any text is
 * shown in an alert.
 */
package app.dialogs;

import app.camera.activity.CameraFlashActivity;

public final class CallbackDispatcher {
    public final CameraCallback callback;

    public CallbackDispatcher(CameraCallback callback) {
        this.callback = callback;
    }

    // Hands a decoded text (null: nothing found) to the scanner on the main thread.
    public void deliver(String text) {
        callback.runOnUiThread(() -> {
            CameraFlashActivity activity = (CameraFlashActivity) callback;
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            if (text != null) {
                Messages.show(activity, text);
            }
        });
    }
}
