// Stand-in for appcompat's AlertController.RecycleListView, which the code names as a top-level class
// (the real one is nested in a package-private class and can't be used): the dialog's list view.
package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Plain ListView here; appcompat's version also adjusts its padding for dialogs without a title or
 * buttons.
 */
public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
