/*
 * A set of helpers. One shared instance runs submitted tasks on a single background thread. Static
 * methods colour the status bar, give long-press haptic feedback, read the device's Android ID,
 * show a short toast and test that every listed permission is granted.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Reporter {
    private static final Reporter INSTANCE = new Reporter();

    /**
     * One thread, so submitted tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task) {
        executor.submit(task);
    }

    // Paints the status bar in the page's colour.
    public static void setStatusBarColor(Activity activity, int colour) {
        activity.getWindow().setStatusBarColor(colour);
    }

    // Long-press feedback.
    public static void longPressFeedback(Activity activity) {
        activity.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    // This device's code.
    public static String buildReport(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array counts as all granted.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
