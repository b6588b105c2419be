/*
 * Holds the settings AlertBuilder.create copies onto a dialog: texts, icon, list items or adapter,
 * listeners and a custom view. Only context and inflater are fixed at construction, and callers
 * set every other public field before create is called.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import app.web.DialogCancelListener;
import app.web.StringDecoder;

import app.keys.OnKeyListener;

public final class AlertParams {
    /**
     * Typed as Object so any adapter fits; create casts it to ListAdapter and uses it in place of
     * items.
     */
    public Object adapter;
    public Drawable icon;
    public CharSequence[] items;
    public View customView;
    public final ContextThemeWrapper context;
    /**
     * -1 means no item starts checked.
     */
    public int checkedItem = -1;
    public DialogInterface.OnClickListener itemListener;
    public final LayoutInflater inflater;
    public boolean multiChoice;
    public CharSequence message;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence positiveText;
    public DialogCancelListener cancelListener;
    public OnKeyListener keyListener;
    public CharSequence title;

    public static String emptyString() {
        return "";
    }

    public static void ignoreStrings(String first, String second) {
    }

    public AlertParams(ContextThemeWrapper contextThemeWrapper) {
        this.context = contextThemeWrapper;
        emptyString();
        ignoreStrings("", "");
        // The inflater comes from the themed wrapper, so views create inflates with it use the
        // dialog theme.
        this.inflater = (LayoutInflater) contextThemeWrapper.getSystemService(StringDecoder.decode(""));
        emptyString();
    }
}
