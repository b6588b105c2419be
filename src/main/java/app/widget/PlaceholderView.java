/*
 * Subclasses BaseView, only forwarding the inflation constructor arguments to its parent and
 * adding no behaviour of its own.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import views.BaseView;

public class PlaceholderView extends BaseView {

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultString();
    }

    public static String defaultString() {
        return "";
    }

    // Does nothing.
    public static void trace(String tag, String message) {}
}
