/*
 * Handles a choice in the long-press menu for a hit-test result. Choices 0 to 2 start a ProbeTask
 * of kind 1 on a new thread, with the hit's extra and the listener's activity. Every choice
 * cancels the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

public final class HitMenuChoiceListener implements DialogInterface.OnClickListener {
    public final WebHitMenuListener listener;
    public final WebView.HitTestResult result;

    public HitMenuChoiceListener(WebHitMenuListener listener, WebView.HitTestResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which < 3) {
            new Thread(new ProbeTask(result.getExtra(), listener.activity, which, 1)).start();
        }
        dialog.cancel();
    }
}
