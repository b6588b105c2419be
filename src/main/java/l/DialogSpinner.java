/*
 * Replaces Spinner's own popup with a DialogChoiceHandler. A click opens that popup, the adapter
 * is wrapped so the popup lists drop-down views, and the prompt is stored only in the popup.
 */
package l;

import android.content.Context;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import app.dialogs.DialogChoiceHandler;

// A Spinner whose popup is a DialogChoiceHandler.
public class DialogSpinner extends Spinner {
    public final SpinnerPopup popup = new DialogChoiceHandler(this);

    public DialogSpinner(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        if (!popup.isShowing()) {
            popup.show(getTextDirection(), getTextAlignment());
        }
        // The click is always reported as handled, even when the popup was already showing.
        return true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        popup.setAdapter(new DropDownAdapter(adapter));
    }

    @Override
    public void setPrompt(CharSequence prompt) {
        popup.setPrompt(prompt);
    }

    @Override
    public CharSequence getPrompt() {
        return popup.getPrompt();
    }
}
