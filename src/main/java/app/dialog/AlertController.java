/*
 * Holds the parts of an AlertDialog that callers set as fields (custom view, icon, title, message,
 * list, buttons) and turns them into a vertical LinearLayout when build runs from the dialog's
 * onCreate. Buttons are created at once into a shared row, so setButton may run before build. The
 * other fields are read only when build runs, so they must be set before the dialog is first
 * shown.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import app.web.R;

public final class AlertController {
    public final AlertDialog dialog;
    public View customView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public ListAdapter adapter;
    /**
     * -1 means no preselected row; build acts only on values of 0 or more.
     */
    public int checkedItem = -1;
    public AlertController$RecycleListView listView;
    public final int listItemLayout = R.layout.alert_list;
    public final int singleChoiceItemLayout = android.R.layout.select_dialog_singlechoice;
    public final int multiChoiceItemLayout = android.R.layout.select_dialog_multichoice;
    /**
     * Right-aligned row that setButton fills and build appends last.
     */
    private final LinearLayout buttons;

    public AlertController(AlertDialog dialog) {
        this.dialog = dialog;
        buttons = new LinearLayout(dialog.getContext());
        buttons.setGravity(Gravity.END);
    }

    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        // Positive maps to button1 and every other which value to button2, so a neutral button
        // gets the same id as a negative one.
        button.setId(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            // The dialog is dismissed after the listener runs, and also when no listener was
            // given.
            dialog.dismiss();
        });
        // Index -1 appends and 0 prepends, so the positive button ends up rightmost and the others
        // sit before it in reverse order of adding.
        buttons.addView(button, which == DialogInterface.BUTTON_POSITIVE ? -1 : 0);
    }

    private TextView addText(LinearLayout root, int id, CharSequence text) {
        TextView view = new TextView(dialog.getContext());
        view.setId(id);
        view.setText(text);
        // A null text still adds the view, hidden, so titleView and messageView are never null
        // after build.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        root.addView(view);
        return view;
    }

    // Lays out the custom title or icon and title, then the message, list and buttons that were set.
    View build() {
        LinearLayout root = new LinearLayout(dialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * dialog.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        if (customView != null) {
            root.addView(customView);
        }
        iconView = new ImageView(dialog.getContext());
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        root.addView(iconView);
        titleView = addText(root, android.R.id.title, title);
        messageView = addText(root, android.R.id.message, message);
        if (listView != null) {
            listView.setAdapter(adapter);
            if (checkedItem >= 0) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            root.addView(listView);
        }
        root.addView(buttons);
        return root;
    }
}
