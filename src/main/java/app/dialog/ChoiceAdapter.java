/*
 * An ArrayAdapter over a fixed array of texts, each shown in the given row layout's text view.
 */
package app.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class ChoiceAdapter extends ArrayAdapter<CharSequence> {
    public ChoiceAdapter(Context context, int layout, int textId, CharSequence[] items) {
        super(context, layout, textId, items);
    }
}
