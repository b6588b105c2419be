/*
 * Runs BrowserActivity under Robolectric against a local TestServer that serves the start page.
 * The tests cover the splash countdown, page-load feedback, URL routing between the activity's web
 * views, toolbar buttons, file upload, permissions, full-screen video, pull-to-refresh and the JS
 * bridge. Config.startPage must be set before the activity is built, so launch starts the server
 * first. Time moves by idling the paused main looper, so delayed posts run in order without real
 * waiting. stop resets the static Config fields that tests change, because those statics outlive
 * each test.
 */
package app.web;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import app.TestServer;
import app.dialogs.*;
import app.webview.*;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import config.Config;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import java.time.Duration;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    TestServer srv;
    BrowserActivity a;
    WebView main;
    PageChromeClient chrome;
    /**
     * Collects callback results (SSL cancels, chosen files, event codes, the custom view
     * callback), and tests assert on their order.
     */
    List<Object> got = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        srv = new TestServer();
        Config.startPage = srv.url("/");
        // setup() takes the activity through create, start and resume, so the start page load has
        // already been issued when a test begins.
        a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        main = (WebView) a.webView.getView();
        chrome = (PageChromeClient) a.webView.getWebChromeClient();
    }

    @After
    public void stop() { srv.close(); Config.blockedKeywords = ""; Config.showPopup = false; }

    /**
     * Moves the main looper clock forward by ms and runs every task that falls due in that span.
     */
    void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Toolbar buttons are found by a tag that is their number as a string, so tap(8) clicks the
     * view tagged "8".
     */
    void tap(int n) { a.findViewById(R.id.toolbar).findViewWithTag("" + n).performClick(); }

    /**
     * Keeps only window flag bit 1024, so this gives 1024 while that flag is set and 0 otherwise.
     */
    int full() { return a.getWindow().getAttributes().flags & 1024; }

    void is(int v, View view) { assertEquals(v, view.getVisibility()); }

    @Test
    public void startOpensSite() {
        assertEquals(srv.url("/"), shadowOf(main).getLastLoadedUrl());
        assertNull(a.currentView);
        // After 1100 ms the countdown must read "1", and after a further 2000 ms the splash must
        // be hidden.
        idle(1100);
        assertEquals("1", a.countdownText.getText().toString());
        idle(2000);
        assertFalse(a.splashView.isShown());
    }

    @Test
    public void pageFeedback() {
        shadowOf(main).performSuccessfulPageLoadClientCallbacks();
        // Puts each value in the opposite state from the one the load must leave, so the asserts
        // show the load changed it.
        a.progressBar.setVisibility(VISIBLE);
        a.webView.setVisibility(GONE);
        main.getSettings().setAllowUniversalAccessFromFileURLs(true);
        chrome.pageHolder.progressValue = 95;
        a.webView.loadUrl(srv.url("/p"));
        idle(200);
        assertEquals(100, a.progressBar.getProgress());
        is(VISIBLE, a.webView);
        assertEquals(srv.url("/p"), a.titleView.getText().toString());
        assertFalse(main.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals("", shadowOf(main).getLastEvaluatedJavascript());
        // Message 0 is still queued after the load, and the splash is gone only once 5000 ms more
        // have passed.
        assertTrue(a.handler.hasMessages(0));
        idle(5000);
        assertFalse(a.splashView.isShown());
    }

    @Test
    public void routing() {
        // off is the same address with only the host changed.
        String site = srv.url("/a"), off = site.replace("127.0.0.1", "localhost");
        PageWebViewClient c = (PageWebViewClient) a.webView.getWebViewClient();
        assertFalse(c.shouldOverrideUrlLoading(a.webView, site));
        Config.blockedKeywords = "z";
        // Once blockedKeywords is non-empty, the same URL is overridden and loaded in otherWebView
        // instead of the main view.
        assertTrue(c.shouldOverrideUrlLoading(a.webView, site));
        assertSame(a.otherWebView, a.currentView);
        assertEquals(site, shadowOf(a.otherWebView).getLastLoadedUrl());
        assertTrue(c.shouldOverrideUrlLoading(a.webView, off));
        assertSame(a.clickableWebView, a.currentView);
        assertEquals(off, shadowOf((WebView) a.clickableWebView.getView()).getLastLoadedUrl());
        PageWebViewClient page = (PageWebViewClient) a.clickableWebView.getWebViewClient();
        assertFalse(page.shouldOverrideUrlLoading(a.clickableWebView, srv.url("/b")));
        idle(500);
        // Progress stays at 95 after 500 ms of looper time.
        assertEquals(95, a.progressBar.getProgress());
        // cancel records 1 and proceed records nothing, so a size of 2 means both clients
        // cancelled.
        SslErrorHandler h = new SslErrorHandler() { public void proceed() { } public void cancel() { got.add(1); } };
        page.onReceivedSslError(null, h, null);
        c.onReceivedSslError(null, h, null);
        assertEquals(2, got.size());
    }

    @Test
    public void toolbarAndBack() {
        BrowserActivity.loadInPage(a, srv.url("/1"));
        WebView page = (WebView) a.clickableWebView.getView();
        a.clickableWebView.loadUrl(srv.url("/2"));
        // Tag 8 must bring the page back to the first URL it opened, /1. Tag 7 reloads it once.
        tap(8);
        assertEquals(srv.url("/1"), shadowOf(page).getLastLoadedUrl());
        tap(7);
        assertEquals(1, shadowOf(page).getReloadInvocations());
        shadowOf(page).setCanGoBack(true);
        // Tag 4 calls goBack only after the shadow reports back history.
        tap(4);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // Tag 5 sets orientation 0 and tag 11 sets orientation 1.
        tap(5);
        assertEquals(0, a.getRequestedOrientation());
        tap(11);
        assertEquals(1, a.getRequestedOrientation());
        // Tag 1 hides the progress bar. Tag 0 shows it again and loads an empty URL into main.
        tap(1);
        is(GONE, a.progressBar);
        tap(0);
        is(VISIBLE, a.progressBar);
        assertEquals("", shadowOf(main).getLastLoadedUrl());
        tap(12);
        assertEquals(a.getString(R.string.notify_camera), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Closing the hint stores "" under key "" in Cache.entries and reloads main once.
        a.findViewById(R.id.hint_close).performClick();
        assertFalse(a.hintView.isShown());
        assertEquals("", Cache.entries.get(""));
        assertEquals(1, shadowOf(main).getReloadInvocations());
        shadowOf(page).setCanGoBack(false);
        // With no back history, back must close the page view, leaving currentView null.
        a.onBackPressed();
        assertNull(a.currentView);
    }

    @Test
    public void upload() {
        // got::add serves as the value callback. The chooser params are null.
        chrome.onShowFileChooser(a.webView, got::add, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent picked = new Intent().setData(Uri.parse("content://x/1"));
        // -1 is RESULT_OK. The picked content Uri must reach the callback as the first element of
        // a Uri array.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), -1, picked);
        assertEquals(picked.getData(), ((Uri[]) got.get(0))[0]);
        chrome.onShowFileChooser(a.webView, got::add, null);
        // Cancelling the chooser must deliver null to the callback once the looper runs, so got
        // holds the array and then null.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(0);
        assertEquals(Arrays.asList(got.get(0), null), got);
    }

    @Test
    public void permissionsDialog() {
        // The permission dialog is shown at launch, so it is the first shown dialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        d.getButton(-1).performClick(); // request
        idle(0);
        assertArrayEquals(BrowserActivity.permissions, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        d.getButton(-2).performClick(); // exit
        idle(0);
        assertTrue(a.isFinishing());
    }

    /**
     * Registered only around onShowCustomView, so only codes posted during that call are recorded.
     */
    @Subscribe
    public void on(EventMessage m) { got.add(m.code); }

    @Test
    public void fullScreenVideo() throws Exception {
        Config.showPopup = true;
        EventBus bus = EventBus.getDefault();
        bus.register(this);
        View video = new View(a);
        chrome.onShowCustomView(video, () -> got.add("hidden"));
        bus.unregister(this);
        assertSame(a.getWindow().getDecorView(), video.getParent());
        is(GONE, a.webView);
        assertEquals(1024, full());
        // Exactly one event, code 332341, is expected from showing the custom view.
        assertEquals(Arrays.asList(332341), got);
        assertTrue(a.popupWindow.isShowing());
        // Alternates a 10 ms real sleep with 3 s of looper time, for up to 100 rounds, until the
        // popup hides.
        for (int i = 0; i < 100 && a.popupWindow.isShowing(); i++) { Thread.sleep(10); idle(3000); }
        assertFalse(a.popupWindow.isShowing());
        // Hiding must detach the video, run its callback (recorded as "hidden"), show the web view
        // again and clear the flag.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals("hidden", got.get(1));
        is(VISIBLE, a.webView);
        assertEquals(0, full());
    }

    @Test
    public void pullToRefresh() {
        PtrClassicFrameLayout ptr = a.findViewById(R.id.refresh);
        // Starts an animated refresh. The first loop steps until main reloads, with refresh still
        // active, and the second steps until it finishes.
        ptr.autoRefresh(false);
        for (int i = 0; i < 500 && shadowOf(main).getReloadInvocations() == 0; i++) step();
        assertTrue(ptr.isRefreshing());
        for (int i = 0; i < 500 && ptr.isRefreshing(); i++) step();
        assertFalse(ptr.isRefreshing());
    }

    /**
     * Runs one task per 20 ms of clock, so animation frames that post the next frame advance one
     * at a time.
     */
    void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void jsBridgeOrientation() {
        JsBridge js = (JsBridge) shadowOf(main).getJavascriptInterface("app");
        // o runs 1 then 0. getSource("true") with fullscreen on must end in orientation 1 after
        // 600 ms, and "false" with fullscreen off in 0.
        for (int o = 1; o >= 0; o--) {
            js.getSource(o == 1 ? "true" : "false");
            a.setFullscreen(o == 1);
            idle(600);
            assertEquals(o, a.getRequestedOrientation());
        }
    }
}
