/*
 * Runnable bundling a holder, a numeric kind and an argument; whoever receives it reads them
 * through its public fields.
 */
package app.action;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

public final class ActionRunnable implements Runnable {
    public final Object holder;
    public final int kind;
    public final Object arg;

    public ActionRunnable(Object holder, int kind, Object arg) {
        this.holder = holder;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        // 2: grant the page's permission request; the image tasks' kinds only carry their holder to RefreshRunnable.
        if (kind == 2) {
            // For kind 2, arg must be a PermissionRequest. Granting getResources() allows
            // everything the page asked for at once.
            PermissionRequest request = (PermissionRequest) arg;
            request.grant(request.getResources());
        }
    }
}
