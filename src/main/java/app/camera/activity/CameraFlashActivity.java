/*
 * Hosts a camera preview on a SurfaceView, with gallery, flash and capture controls wired through
 * ClickDispatcher using indices 0, 1 and 2. The preview starts only when a surface exists.
 * onResume starts it directly if the surface is already ready; otherwise it registers for surface
 * callbacks, and surfaceCreated starts it. onPause turns the flash off, stops the preview, shuts
 * down the preview thread and releases the camera held in CameraManager's static fields. A gallery
 * pick is resolved to a file path through MediaStore and stored in imagePath, then a Task is
 * submitted to Reporter while a progress dialog is shown.
 */
package app.camera.activity;

import tasks.Task;

import app.dialogs.Reporter;
import app.dialogs.CameraCallback;
import app.dialogs.CallbackDispatcher;

import camera.CameraManager;
import camera.FocusState;
import camera.PreviewState;
import camera.ReflectionHelper;

import preview.PreviewHandler;
import preview.PreviewThread;

import listeners.ClickDispatcher;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.BaseActivity;

import java.io.IOException;

import app.web.R;
import app.web.StringDecoder;
import app.camera.view.CameraPreview;

public class CameraFlashActivity extends BaseActivity implements SurfaceHolder.Callback, CameraCallback {
    public final CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this);

    public CameraPreview previewView;

    /**
     * Read by updateFlash to choose both the button drawable and the flash mode. onPause resets it
     * to false before the camera is released.
     */
    public boolean flashOn = false;
    public TextView captureTextView;
    public String imagePath;

    public ProgressDialog progressDialog;

    public RelativeLayout flashButton;
    public RelativeLayout galleryButton;

    /**
     * Created lazily by the first successful startPreview and set back to null by onPause after
     * its thread has been joined.
     */
    public PreviewHandler previewHandler;
    public boolean resumed;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume uses it to decide whether to
     * start the preview now or wait for the callback.
     */
    public boolean surfaceReady;

    public CameraFlashActivity() {
        defaultTag();
    }

    // Does nothing.
    public static void trace(String tag, String message) {}

    public static String defaultTag() {
        return "";
    }

    /**
     * If loading the camera into the holder throws, this returns before creating a handler, so
     * previewHandler stays null and onPause skips the thread shutdown.
     */
    public final void startPreview(SurfaceHolder holder) {
        try {
            CameraManager.instance.load(holder);
        } catch (IOException | RuntimeException e) {
            defaultTag();
            return;
        }

        // Reusing an existing handler keeps repeated surfaceCreated or onResume calls from
        // creating a second one.
        if (previewHandler == null) {
            previewHandler = new PreviewHandler(this);
        }

        defaultTag();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 100 is handled here; every other result goes straight
        // to super.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Uri uri = data.getData();
            String realpath = null;

            // Look up the picked image in MediaStore by its document id.
            try {
                // Any exception in this lookup, including a URI that is not a document URI, is
                // swallowed by the empty catch and leaves realpath null.
                String wholeID = DocumentsContract.getDocumentId(uri);
                defaultTag();
                trace("", "");

                String[] split = wholeID.split("");
                if (split != null) {
                    // When the split yields more than one piece the second is used as the id,
                    // otherwise the first.
                    String id = split.length > 1 ? split[1] : split[0];

                    defaultTag();
                    trace("", "");
                    String[] column = {StringDecoder.decode("")};

                    defaultTag();
                    trace("", "");
                    String sel = StringDecoder.decode("");
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);

                    // Only the first row is read. With no rows, realpath stays null.
                    int columnIndex = cursor.getColumnIndex(column[0]);
                    if (cursor.moveToFirst()) {
                        realpath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
            }

            // imagePath is assigned even when the lookup failed, so the task below may see null.
            imagePath = realpath;
            // One dialog is reused across results. Making it non-cancelable keeps the user from
            // dismissing it while the task runs.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            defaultTag();
            progressDialog.setMessage(StringDecoder.decode(""));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Reporter.getInstance().submit(new Task(1, this));
        }

        super.onActivityResult(requestCode, resultCode, data);

        defaultTag();
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_scanner);

        Application application = this.getApplication();
        // The CameraManager singleton is built once with the Application context, so it outlives
        // this activity.
        if (CameraManager.instance == null) {
            CameraManager.instance = new CameraManager(application);
        }

        previewView = findViewById(R.id.viewfinder);

        galleryButton = findViewById(R.id.gallery_button);
        flashButton = findViewById(R.id.flash_button);
        captureTextView = findViewById(R.id.scan_close);

        galleryButton.setOnClickListener(new ClickDispatcher(this, 0));
        flashButton.setOnClickListener(new ClickDispatcher(this, 1));
        captureTextView.setOnClickListener(new ClickDispatcher(this, 2));

        // Cleared so that the first onResume registers the surface callback instead of starting
        // the preview itself.
        surfaceReady = false;

        defaultTag();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The flash is switched off first so that updateFlash can still set the mode on the open
        // camera before the release below.
        if (flashOn) {
            flashOn = !flashOn;
            updateFlash();
        }
        // Stop the preview and shut down the preview thread.
        if (previewHandler != null) {
            previewHandler.state = 3;
            CameraManager cameraManager = CameraManager.instance;
            Camera camera = CameraManager.camera;

            if (camera != null) {
                if (cameraManager.previewing) {
                    // The preview callback is cleared here only when callbackEnabled is false.
                    if (!cameraManager.callbackEnabled) {
                        camera.setPreviewCallback(null);
                    }
                    CameraManager.camera.stopPreview();
                    PreviewState state = cameraManager.previewState;
                    // Clearing the callbacks and messages on both states stops further preview or
                    // focus results from being routed anywhere.
                    state.callback = null;
                    state.message = 0;
                    FocusState focusState = cameraManager.focusState;
                    focusState.callback = null;
                    focusState.message = 0;
                    cameraManager.previewing = false;
                }
            }

            PreviewThread previewThread = previewHandler.thread;

            // Waiting on the ready latch makes sure the thread's handler exists before the quit
            // message is sent. The join then blocks until the thread exits.
            try {
                previewThread.ready.await();
            } catch (InterruptedException ignored) {
            }

            Message.obtain(previewThread.handler, R.id.quit).sendToTarget();
            try {
                previewThread.join();
            } catch (InterruptedException ignored) {
            }

            // Drops decode results already queued on the handler so none are delivered after the
            // pause.
            previewHandler.removeMessages(R.id.decode_succeeded);
            previewHandler.removeMessages(R.id.decode_failed);

            previewHandler = null;
        }

        Camera previewCamera = CameraManager.camera;

        if (previewCamera != null) {
            // The reflective call with false runs only when a target is set, and it always runs
            // before the camera is released.
            Object cameraObject = ReflectionHelper.target;
            if (cameraObject != null) {
                Object[] args = {false};
                ReflectionHelper.invoke(ReflectionHelper.method, cameraObject, args);
            }
            // Releasing the camera and clearing the static lets the next load or updateFlash open
            // a fresh camera.
            previewCamera.release();
            CameraManager.camera = null;
        }

        defaultTag();
    }

    @Override
    public final void onResume() {
        super.onResume();

        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_surface)).getHolder();
        if (surfaceReady) {
            startPreview(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        defaultTag();
        trace("", "");

        AudioManager audioManager = (AudioManager) getSystemService(StringDecoder.decode(""));
        audioManager.getRingerMode();

        resumed = true;

        defaultTag();
    }

    /**
     * Opens the camera if none is held, then applies flashOn to both the button background and the
     * camera parameters through a get/set round trip.
     */
    public final void updateFlash() {
        if (CameraManager.camera == null) {
            CameraManager.camera = Camera.open();
        }
        Camera camera = CameraManager.camera;
        if (flashOn) {
            flashButton.setBackground(getResources().getDrawable(R.drawable.flash_on));
            Camera.Parameters parameters = camera.getParameters();
            defaultTag();
            trace("", "");
            parameters.setFlashMode(StringDecoder.decode(""));
            camera.setParameters(parameters);
        } else {
            flashButton.setBackground(getResources().getDrawable(R.drawable.flash_off));
            Camera.Parameters parameters = camera.getParameters();
            defaultTag();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
        defaultTag();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        defaultTag();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Guarded so that the preview starts only once for each surface lifetime.
        if (!surfaceReady) {
            surfaceReady = true;
            startPreview(surfaceHolder);
        }

        defaultTag();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so that the next onResume waits for a new surface instead of using the destroyed
        // one.
        surfaceReady = false;

        defaultTag();
    }
}
