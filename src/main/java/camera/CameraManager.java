/*
 * Owns the single Camera behind the scanner and turns its callbacks into Handler messages. load
 * binds a SurfaceHolder and picks a preview size, and startPreview must come next, because both
 * request methods do nothing until previewing is set. requestFrame and requestFocus each store a
 * target Handler and message code in one shared callback object and then arm it. The camera and
 * the manager instance are static, so they outlive any single activity.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    public static CameraManager instance;
    public static Camera camera;

    public final Context context;
    public boolean previewing;
    public boolean callbackEnabled = true;
    public final PreviewState previewState = new PreviewState();
    public final FocusState focusState = new FocusState();

    public CameraManager(Context context) {
        this.context = context;
    }

    // Opens the camera if needed, shows the preview on holder and picks the preview size nearest the screen.
    public void load(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes are compared in landscape terms, whatever the orientation. On a 1080×1920 screen,
        // w is 1920 and h is 1080, so 1920×1080 scores 0 and 1280×720 scores 640+360=1000.
        int w = Math.max(metrics.widthPixels, metrics.heightPixels);
        int h = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Because the comparison is a strict less-than, the first of two equally close sizes
            // wins.
            if (best == null || Math.abs(size.width - w) + Math.abs(size.height - h) < Math.abs(best.width - w) + Math.abs(best.height - h)) {
                best = size;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    // The next preview frame goes to handler as message what.
    public void requestFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewState.callback = handler;
            previewState.message = what;
            // One-shot mode unregisters after one frame. The other mode calls back on every frame,
            // but PreviewState ignores every frame after the first until the next request arms it
            // again.
            if (callbackEnabled) {
                camera.setOneShotPreviewCallback(previewState);
            } else {
                camera.setPreviewCallback(previewState);
            }
        }
    }

    public void requestFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            focusState.callback = handler;
            focusState.message = what;
            camera.autoFocus(focusState);
        }
    }
}
