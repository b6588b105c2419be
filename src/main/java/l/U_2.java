package l;

import android.content.Context;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import app.dialogs.DialogChoiceHandler;

// A Spinner whose popup is a DialogChoiceHandler.
public class U_2 extends Spinner {
    public final T_2 popup = new DialogChoiceHandler(this);

    public U_2(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        if (!popup.b()) {
            popup.e(getTextDirection(), getTextAlignment());
        }
        return true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        popup.n(new N_2(adapter));
    }

    @Override
    public void setPrompt(CharSequence prompt) {
        popup.k(prompt);
    }

    @Override
    public CharSequence getPrompt() {
        return popup.i();
    }
}
