/*
 * Hooks the main view into a pull-to-refresh layout. A pull starts only when the main web view's
 * inner view cannot scroll further up. Once a refresh begins, RefreshRunnable code 1 with this
 * host is posted on the frame one second later, whether or not the reload has finished.
 */
package app.web;

import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

// Pull to refresh on the main view: reloads it, then ends the refresh.
public final class RefreshHost implements PtrHandler {
    public final BrowserActivity activity;
    public final PtrClassicFrameLayout refreshLayout;

    public RefreshHost(BrowserActivity activity, PtrClassicFrameLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // getView is the view that actually scrolls, so it is checked in place of the content view
        // the layout passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.webView.getView(), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.reloadBrowser();
        frame.postDelayed(new RefreshRunnable(1, this), 1000L);
    }
}
