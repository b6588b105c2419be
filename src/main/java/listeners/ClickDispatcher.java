/*
 * One click listener class serves several buttons on the scanner screen; the action number fixed
 * at construction decides what a click does.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import app.camera.activity.CameraFlashActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final CameraFlashActivity activity;
    public final int action;

    public ClickDispatcher(CameraFlashActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // ScannerTest expects request code 100 for this gallery pick.
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 100);
                break;
            case 1:
                // Only the flag flips here, and updateFlash applies it to the camera.
                activity.flashOn = !activity.flashOn;
                activity.updateFlash();
                break;
            default:
                activity.finish();
        }
    }
}
