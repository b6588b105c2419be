/*
 * Asks the system for the given permissions under request code 1.
 */
package app.compat;

import android.app.Activity;

public final class Permissions {
    public static void request(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}
