/*
 * Runs one follow-up step chosen by kind: hide the download progress (0), end a pull-to-refresh (1
 * and 2), or show the unable_load message (3 and above). The target must match the kind: a
 * ProgressCallback, a RefreshHost, or an ActionRunnable whose holder is a WebHolder (3) or a
 * WebHolderAlt (any other value).
 */
package app.web;

import android.content.Context;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import app.dialogs.Reporter;

import app.action.ActionRunnable;

public final class RefreshRunnable implements Runnable {
    public final int   kind;
    public final Object target;

    public static String emptyString() {
        return "";
    }

    public static void ignoreStrings(String first, String second) {
    }

    public RefreshRunnable(int kind, Object instance) {
        this.kind = kind;
        this.target = instance;
        emptyString();
    }

    @Override
    public void run() {
        switch (this.kind) {
            // The activity is reached through the callback's holder, then its download progress
            // view is hidden.
            case 0:
                ((ProgressCallback) target).holder.activity.downloadProgress.setVisibility(View.GONE);
                emptyString();
                break;
            case 1:
            case 2:
                // Kinds 1 and 2 do the same thing: they end the layout's refreshing state.
                PtrClassicFrameLayout ptrClassicFrameLayout =
                        ((RefreshHost) target).refreshLayout;
                ptrClassicFrameLayout.refreshComplete();
                emptyString();
                break;
            case 3:
                // The context comes from the holder's wrapper and is used both to resolve
                // unable_load and to show it.
                Context context = ((WebHolder) ((ActionRunnable) target).holder).wrapper.context;
                Reporter.show(context, context.getString(R.string.unable_load));
                emptyString();
                break;
            default:
                Context context2 = ((WebHolderAlt) ((ActionRunnable) target).holder).wrapper.context;
                Reporter.show(context2, context2.getString(R.string.unable_load));
                emptyString();
                break;
        }
    }
}
