/*
 * Shows text in a plain platform alert dialog with no buttons.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

public final class Messages {
    public static void show(Context context, String text) {
        new AlertDialog.Builder(context).setMessage(text).show();
    }
}
