/*
 * Builds an AlertDialog from the settings collected in an AlertParams. The Context constructor
 * wraps the context in a resolved dialog theme and stores a fresh AlertParams. create then copies
 * the title, icon, message, buttons, list and listeners from it onto the dialog's AlertController.
 * The other constructors store ItemHolder or object arrays in the same params field, and create
 * casts params to AlertParams, so create works only on a builder made from a Context. Every dialog
 * it returns can be cancelled, including by a touch outside it.
 */
package app.alert;

import app.holders.ItemHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import app.dialog.AlertController;
import app.dialog.AlertDialog;
import app.dialog.AlertParams;
import app.dialog.ChoiceAdapter;
import app.dialog.ItemClickListener;

import app.keys.OnKeyListener;

public final class AlertBuilder {
    /**
     * Theme id handed to the AlertDialog. The Context constructor stores the resolved dialog theme
     * here; the other constructors store the caller's integer, and the two-holder form always
     * stores 62.
     */
    public final int themeResId;
    /**
     * Its runtime type depends on the constructor: an AlertParams for the Context form, or an
     * ItemHolder or Object array for the rest.
     */
    public final Object params;

    public AlertBuilder(int i, ItemHolder itemHolder) {
        this.themeResId = i;
        this.params = new ItemHolder[]{itemHolder};
        emptyString();
    }

    public AlertBuilder(int i, Object[] objArr) {
        this.themeResId = i;
        this.params = objArr;
        emptyString();
    }

    public AlertBuilder(ItemHolder itemHolder, ItemHolder itemHolder2) {
        this.themeResId = 62;
        this.params = new ItemHolder[]{itemHolder, itemHolder2};
        emptyString();
    }

    public static String emptyString() {
        return "";
    }

    public AlertBuilder(Context context) {
        // The theme resolved from the default (0) is resolved again for the wrapper and also kept
        // in themeResId, so create passes the same id to the dialog.
        int resolveDialogTheme = AlertDialog.resolveDialogTheme(context, 0);
        this.params = new AlertParams(new ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, resolveDialogTheme)));
        this.themeResId = resolveDialogTheme;
        emptyString();
    }

    public static void ignoreStrings(String first, String second) {
    }

    /**
     * The controller's views are touched only when they already exist; otherwise only the
     * controller fields are set, for the controller to read later.
     */
    public AlertDialog create() {
        AlertParams alertParams = (AlertParams) this.params;
        AlertDialog alertDialog = new AlertDialog(alertParams.context, this.themeResId);
        View view = alertParams.customView;
        AlertController alertController = alertDialog.controller;
        // A custom view takes the place of both title and icon, so neither is copied when one is
        // set.
        if (view != null) {
            alertController.customView = view;
        } else {
            CharSequence charSequence = alertParams.title;
            if (charSequence != null) {
                alertController.title = charSequence;
                TextView textView = alertController.titleView;
                // titleView can be null here, and then only controller.title records the text.
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = alertParams.icon;
            if (drawable != null) {
                alertController.icon = drawable;
                ImageView imageView = alertController.iconView;
                if (imageView != null) {
                    // The icon view is made visible before its drawable is set, so a supplied icon
                    // is shown.
                    imageView.setVisibility(View.VISIBLE);
                    alertController.iconView.setImageDrawable(drawable);
                }
            }
        }
        CharSequence charSequence2 = alertParams.message;
        if (charSequence2 != null) {
            alertController.message = charSequence2;
            TextView textView2 = alertController.messageView;
            if (textView2 != null) {
                textView2.setText(charSequence2);
            }
        }
        CharSequence charSequence3 = alertParams.positiveText;
        if (charSequence3 != null) {
            // A button is added only when its text is non-null; the listener may still be null.
            alertController.setButton(AlertDialog.BUTTON_POSITIVE, charSequence3, alertParams.positiveListener);
        }
        CharSequence charSequence4 = alertParams.negativeText;
        if (charSequence4 != null) {
            alertController.setButton(AlertDialog.BUTTON_NEGATIVE, charSequence4, alertParams.negativeListener);
        }
        // A list is built when either items or an adapter is given, and a supplied adapter takes
        // precedence over items.
        if (!(alertParams.items == null && alertParams.adapter == null)) {
            // The list layout is inflated with no parent and cast to RecycleListView, so a layout
            // whose root is another view type throws ClassCastException.
            AlertController$RecycleListView alertController$RecycleListView = (AlertController$RecycleListView) alertParams.inflater.inflate(alertController.listItemLayout, null);
            // The row layout is picked by multiChoice, but it is only used when the adapter is
            // built from items.
            int i = alertParams.multiChoice ? alertController.multiChoiceItemLayout : alertController.singleChoiceItemLayout;
            Object obj = alertParams.adapter;
            if (obj == null) {
                CharSequence[] charSequenceArr = alertParams.items;
                ContextThemeWrapper contextThemeWrapper = alertParams.context;
                // Each item's text is bound to the android.R.id.text1 view of its row.
                obj = new ChoiceAdapter(contextThemeWrapper, i, android.R.id.text1, charSequenceArr);
            }
            alertController.adapter = (ListAdapter) obj;
            // The AlertParams default of -1 leaves no row pre-checked.
            alertController.checkedItem = alertParams.checkedItem;
            // Rows get a click handler only when an item listener exists; ItemClickListener gets
            // both params and controller.
            if (alertParams.itemListener != null) {
                alertController$RecycleListView.setOnItemClickListener(new ItemClickListener(alertParams, alertController));
            }
            if (alertParams.multiChoice) {
                alertController$RecycleListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            alertController.listView = alertController$RecycleListView;
        }
        // Back key and outside touch both cancel, so the cancel listener, which may be null, runs
        // in either case; any dismiss listener is cleared.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnCancelListener(alertParams.cancelListener);
        alertDialog.setOnDismissListener(null);
        OnKeyListener onKeyListener = alertParams.keyListener;
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener);
        }
        emptyString();
        return alertDialog;
    }
}
