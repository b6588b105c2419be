/*
 * A countdown whose behaviour depends on kind. Kind 0 runs 3 s with 1 s ticks, shows the whole
 * seconds left and calls hideSplash at the end. Kind 1 runs 1.5 s with 0.5 s ticks and sets the
 * orientation on each tick. The PopupWindow constructor uses kind 2, which waits 3 s and then
 * dismisses the popup.
 */
package app.web;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.widget.PopupWindow;

public final class PopupCountDownTimer extends CountDownTimer {
    public final int kind;
    public final Object target;

    public PopupCountDownTimer(PopupWindow popupWindow) {
        // Total 3000 ms with 1500 ms ticks; the ticks do nothing for this kind.
        super(3000L, 1500L);
        this.kind = 2;
        this.target = popupWindow;
        emptyString();
    }

    public PopupCountDownTimer(BrowserActivity browserActivity, int kind) {
        // Kind 1 gets 1500 ms with 500 ms ticks; every other kind gets 3000 ms with 1000 ms ticks.
        super(kind == 1 ? 1500L : 3000L, kind == 1 ? 500L : 1000L);
        this.kind = kind;
        this.target = browserActivity;
        emptyString();
    }

    private final void finishIdle() {
        emptyString();
    }

    private final void tickIdle(long millisUntilFinished) {
        emptyString();
    }

    public static String emptyString() {
        return "";
    }

    public static void ignoreStrings(String first, String second) {
    }

    @Override
    public void onFinish(){
        Object owner = target;
        switch (this.kind) {
            // Kind 0 ends by hiding the splash.
            case 0:
                ((BrowserActivity) owner).hideSplash();
                emptyString();
                return;
            case 1:
                //do nothing
                break;
            // Kind 2, set by the PopupWindow constructor, ends by dismissing the popup.
            default:
                ((PopupWindow) owner).dismiss();
                break;
        }
        emptyString();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (kind) {
            case 0:
                // Integer division truncates: 2500 ms remaining shows "2", 999 ms shows "0".
                emptyString();
                ((BrowserActivity) target).countdownText.setText("" + (millisUntilFinished / 1000));
                emptyString();
                return;
            // The orientation is the opposite of SettingsHolder.landscape and is set again on each
            // tick, so a change to the flag during the countdown is picked up.
            case 1:
                ((BrowserActivity) target).setRequestedOrientation(SettingsHolder.landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                emptyString();
                return;
            default:
                emptyString();
                return;
        }
    }
}
