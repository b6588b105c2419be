/*
 * Forwards a dialog cancel to the owning BrowserActivity by calling cancelPending, so the pending
 * request is dropped; AlertParams.cancelListener has this type.
 */
package app.web;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final BrowserActivity activity;

    public DialogCancelListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
        emptyString();
    }

    public static String emptyString() {
        return "";
    }

    public static void ignoreStrings(String first, String second) {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Runs on cancel only, which create's dialogs trigger on the back key or an outside touch,
        // not on a plain dismiss.
        this.activity.cancelPending();
        emptyString();
    }
}
