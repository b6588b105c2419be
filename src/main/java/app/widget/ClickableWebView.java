/*
 * Extends the X5 SDK WebView. At construction its underlying view is made clickable and given a
 * TouchListener built with argument 1.
 */
package app.widget;

import app.dialogs.TouchListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class ClickableWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getView().setClickable(true);
        getView().setOnTouchListener(new TouchListener(1));
        defaultString();
    }

    // Does nothing.
    public static void trace(String tag, String message) {}

    public static String defaultString() {
        return "";
    }
}
