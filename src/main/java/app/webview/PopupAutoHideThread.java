/*
 * Starting the thread does nothing but post a task to the main looper, which builds and starts a
 * PopupCountDownTimer for the popup.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import app.web.PopupCountDownTimer;

// Hides the full-screen popup after a while, from the main thread.
public final class PopupAutoHideThread extends Thread {
    public final PopupWindow popup;

    public PopupAutoHideThread(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> new PopupCountDownTimer(popup).start());
    }
}
