/*
 * The contract through which DialogSpinner drives its popup: showing state, show with the
 * spinner's text direction and alignment, dismissal, prompt, background and list adapter.
 */
package l;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

// The spinner's popup.
public interface SpinnerPopup {
    void a(int priority);

    boolean isShowing();

    int d();

    void dismiss();

    void show(int textDirection, int textAlignment);

    int g();

    Drawable getBackground();

    CharSequence getPrompt();

    void setPrompt(CharSequence title);

    void setBackgroundDrawable(Drawable background);

    void m(int resId);

    void setAdapter(ListAdapter adapter);

    void p(int offset);
}
