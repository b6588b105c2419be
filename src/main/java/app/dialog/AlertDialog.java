/*
 * A Dialog with no window title. Its content is laid out by its AlertController when the dialog is
 * created, after callers have filled the controller's fields.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;

public class AlertDialog extends Dialog {
    public final AlertController controller;

    public AlertDialog(Context context, int theme) {
        // The theme is resolved before super runs because Dialog's constructor needs it; 0 picks
        // the context's alertDialogTheme.
        super(context, resolveDialogTheme(context, theme));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        controller = new AlertController(this);
    }

    // The given theme, or else the context theme's alert dialog theme.
    public static int resolveDialogTheme(Context ctx, int resid) {
        if (resid != 0) {
            return resid;
        }
        TypedValue value = new TypedValue();
        ctx.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(controller.build());
    }
}
