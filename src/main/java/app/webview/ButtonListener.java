/*
 * Dismisses the dialog first. For kinds 2 and 4 it then kills the process immediately, so no
 * lifecycle callbacks run after the click.
 */
package app.webview;

import android.content.DialogInterface;
import android.os.Process;

public final class ButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 2 and 4: the code was refused, the app closes
        if (kind == 2 || kind == 4) {
            Process.killProcess(Process.myPid());
        }
    }
}
