/*
 * Static helpers that set a view's text direction and text alignment through the View methods of
 * the same names.
 */
package l;

import android.view.View;

public final class ViewTextCompat {
    public static void setTextDirection(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    public static void setTextAlignment(View view, int textAlignment) {
        view.setTextAlignment(textAlignment);
    }
}
