package l;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

// The spinner's popup.
public interface T_2 {
    void a(int priority);

    boolean b();

    int d();

    void dismiss();

    void e(int textDirection, int textAlignment);

    int g();

    Drawable h();

    CharSequence i();

    void k(CharSequence title);

    void l(Drawable background);

    void m(int resId);

    void n(ListAdapter adapter);

    void p(int offset);
}
