package app.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.PopupWindow;
import app.TestServer;
import app.dialogs.*;
import app.webview.*;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import config.Config;
import java.time.Duration;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    TestServer server;
    BrowserActivity a;
    WebView main;
    List<Object> got = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.files.put("/", "<title>Home</title>".getBytes());
        Config.startPage = server.url("/");
        a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        main = (WebView) a.webView.getView();
    }

    @After
    public void stop() { server.close(); Config.blockedKeywords = ""; Config.showPopup = false; }

    void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    PageWebViewClient client(com.tencent.smtt.sdk.WebView v) { return (PageWebViewClient) v.getWebViewClient(); }

    void tap(int action) { a.findViewById(R.id.toolbar).findViewWithTag("" + action).performClick(); }

    @Test
    public void job1_startOpensSiteAndCountsDownSplash() {
        assertEquals(server.url("/"), shadowOf(main).getLastLoadedUrl());
        assertSame(a, client(a.webView).target);
        assertEquals(1, client(a.webView).mode);
        assertSame(a.webView, ((PageChromeClient) a.webView.getWebChromeClient()).pageHolder.contentView);
        assertTrue(shadowOf(main).getJavascriptInterface("app") instanceof JsBridge);
        assertNull(a.currentView);
        idle(1100);
        assertEquals("1", a.countdownText.getText().toString());
        assertTrue(a.findViewById(R.id.splash).isShown());
        idle(2000);
        assertFalse(a.findViewById(R.id.splash).isShown());
    }

    @Test
    public void job2_pageLoadMovesBarSetsTitleAndHidesSplash() {
        Config.injectedScript = "1+1";
        shadowOf(main).performSuccessfulPageLoadClientCallbacks();
        a.progressBar.setVisibility(View.VISIBLE);
        a.webView.setVisibility(View.GONE);
        main.getSettings().setAllowUniversalAccessFromFileURLs(true);
        ((PageChromeClient) a.webView.getWebChromeClient()).pageHolder.progressValue = 95;
        a.webView.loadUrl(server.url("/"));
        idle(200);
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertTrue(a.titleView.getText().length() > 0);
        assertFalse(main.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals("", shadowOf(main).getLastEvaluatedJavascript()); // the built script is hidden
        assertTrue(a.findViewById(R.id.splash).isShown());
        idle(5000); // handler message 0, before the countdown ends at 3 s? no: countdown ended; check both hide it
        assertFalse(a.findViewById(R.id.splash).isShown());
        Config.injectedScript = "";
    }

    @Test
    public void job3_routing() {
        String site = server.url("/a"), off = site.replace("127.0.0.1", "localhost");
        assertFalse(client(a.webView).shouldOverrideUrlLoading(a.webView, site));
        assertNull(a.currentView);
        Config.blockedKeywords = "z";
        assertTrue(client(a.webView).shouldOverrideUrlLoading(a.webView, site));
        assertSame(a.otherWebView, a.currentView);
        assertEquals(site, shadowOf(a.otherWebView).getLastLoadedUrl());
        assertTrue(client(a.webView).shouldOverrideUrlLoading(a.webView, off));
        assertSame(a.clickableWebView, a.currentView);
        assertTrue(a.clickableWebView.isShown() && !a.otherWebView.isShown());
        assertEquals(off, shadowOf((WebView) a.clickableWebView.getView()).getLastLoadedUrl());
        PageWebViewClient page = client(a.clickableWebView);
        assertEquals(0, page.mode);
        assertFalse(page.shouldOverrideUrlLoading(a.clickableWebView, server.url("/b")));
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        idle(500);
        assertEquals(95, a.progressBar.getProgress());
        int[] cancels = {0};
        SslErrorHandler h = new SslErrorHandler() {
            public void proceed() { fail(); }
            public void cancel() { cancels[0]++; }
        };
        page.onReceivedSslError(a.clickableWebView, h, null);
        client(a.webView).onReceivedSslError(a.webView, h, null);
        assertEquals(2, cancels[0]);
    }

    @Test
    public void job4_toolbarAndBack() {
        String one = server.url("/1"), two = server.url("/2");
        BrowserActivity.loadInPage(a, one);
        WebView page = (WebView) a.clickableWebView.getView();
        a.clickableWebView.loadUrl(two);
        tap(8);
        assertEquals(one, shadowOf(page).getLastLoadedUrl());
        tap(7);
        assertEquals(1, shadowOf(page).getReloadInvocations());
        shadowOf(page).setCanGoBack(true);
        tap(4);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        tap(5);
        assertEquals(0, a.getRequestedOrientation());
        tap(11);
        assertEquals(1, a.getRequestedOrientation());
        tap(1);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        tap(0);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertEquals("", shadowOf(main).getLastLoadedUrl()); // the site address is hidden
        tap(12);
        assertEquals("The scanner needs the camera", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        a.findViewById(R.id.hint_close).performClick();
        assertEquals(View.GONE, a.hintView.getVisibility());
        assertEquals("", Cache.entries.get(""));
        assertEquals(1, shadowOf(main).getReloadInvocations());
        shadowOf(page).setCanGoBack(false);
        a.onBackPressed();
        assertNull(a.currentView);
        assertFalse(a.clickableWebView.isShown());
    }

    @Test
    public void job5_upload() {
        PageChromeClient chrome = (PageChromeClient) a.webView.getWebChromeClient();
        chrome.onShowFileChooser(a.webView, v -> got.add(v), null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent picked = new Intent().setData(Uri.parse("content://x/1"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals(Uri.parse("content://x/1"), ((Uri[]) got.get(0))[0]);
        assertNull(a.filePathCallback);
        chrome.onShowFileChooser(a.webView, v -> got.add(v), null);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(0);
        assertNull(got.get(1));
        assertEquals(2, got.size());
    }

    @Test
    public void job6_permissionsDialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Allow", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertArrayEquals(BrowserActivity.permissions, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(a.isFinishing());
    }

    @Subscribe
    public void on(EventMessage m) { got.add(m.code); }

    @Test
    public void job7_fullScreenVideo() throws Exception {
        Config.showPopup = true;
        EventBus.getDefault().register(this);
        PageChromeClient chrome = (PageChromeClient) a.webView.getWebChromeClient();
        View video = new View(a);
        chrome.onShowCustomView(video, () -> got.add("hidden"));
        EventBus.getDefault().unregister(this);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        assertSame(decor, video.getParent());
        assertEquals(View.GONE, a.webView.getVisibility());
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(Arrays.asList(332341), got);
        PopupWindow popup = a.popupWindow;
        assertTrue(popup.isShowing());
        for (int i = 0; i < 100 && popup.isShowing(); i++) { Thread.sleep(10); idle(3000); }
        assertFalse(popup.isShowing());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals("hidden", got.get(1));
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void job8_pullToRefresh() {
        in.srain.cube.views.ptr.PtrClassicFrameLayout ptr = a.findViewById(R.id.refresh);
        ptr.autoRefresh(false);
        idle(100);
        assertEquals(1, shadowOf(main).getReloadInvocations());
        assertTrue(ptr.isRefreshing());
        idle(1000);
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void job9_jsBridgeOrientation() {
        JsBridge bridge = (JsBridge) shadowOf(main).getJavascriptInterface("app");
        bridge.getSource("true");
        a.setFullscreen(true);
        idle(600);
        assertEquals(1, a.getRequestedOrientation());
        bridge.getSource("false");
        a.setFullscreen(false);
        idle(600);
        assertEquals(0, a.getRequestedOrientation());
    }
}
