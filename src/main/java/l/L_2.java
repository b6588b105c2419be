package l;

import android.view.View;

public final class L_2 {
    public static void d(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    public static void c(View view, int textAlignment) {
        view.setTextAlignment(textAlignment);
    }
}
