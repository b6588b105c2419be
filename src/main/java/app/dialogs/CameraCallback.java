/*
 * Anything that can run a Runnable on its UI thread, as an Activity does.
 */
package app.dialogs;

public interface CameraCallback {
    void runOnUiThread(Runnable action);
}
