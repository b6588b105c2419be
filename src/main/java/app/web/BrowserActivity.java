/*
 * Hosts three web views: the main SDK view loading the start page, a second SDK view for pages
 * opened from the site, and a platform WebView for other addresses. At most one of the latter two,
 * tracked by currentView, covers the main view. onCreate wires clients, the JavaScript bridge,
 * long-press menus, pull-to-refresh and toolbar buttons, then checks permissions and activation
 * before loading the start page. Back, file upload and downloads go through shared fields that
 * listeners elsewhere fill and clear, such as filePathCallback and the download panel buttons.
 */
package app.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.okdownload.DownloadTask;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import app.dialogs.DialogChoiceHandler;
import app.dialogs.Reporter;
import app.dialogs.WebHitMenuListener;
import app.dialogs.WebHitMenuListenerAlt;
import app.web.view.ContentWebView;
import app.web.view.ContentWebViewLegacy;
import app.webview.JsBridge;
import app.webview.PageChromeClient;
import app.webview.PageHolder;
import app.webview.PageWebViewClient;
import app.widget.ClickableWebView;
import config.Config;

// The web shell: the site's pages in the main X5 view, other addresses in pages in front of it.
public class BrowserActivity extends Activity implements DownloadListener {
    /**
     * All are checked together at start, and any missing one brings up the permission dialog. The
     * array is static and mutable, so changing it changes what every check asks for.
     */
    public static String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    public ContentWebView webView;
    public ClickableWebView clickableWebView;
    public ContentWebViewLegacy otherWebView;
    /**
     * The front page (clickableWebView or otherWebView), or null when only the main view shows.
     * showPage and onBackPressed keep it in step with visibility.
     */
    public View currentView;
    /**
     * Set by openPage before loading, so it holds the most recently requested address for the
     * front page.
     */
    public String pendingPath;
    public View rootView;
    public ProgressBar progressBar;
    public TextView titleView;
    public View splashView;
    public TextView countdownText;
    public View hintView;
    public Handler handler;
    public PopupWindow popupWindow;

    public ProgressBar downloadProgress;
    public Button downloadButton;
    public Button dismissButton;
    public Button cancelButton;
    public DownloadTask downloadTask;

    /**
     * Pending upload callbacks, one per callback style; at most one request is answered through
     * them at a time.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadCallback;
    /**
     * For request code 11, onActivityResult uses this in place of the result Intent's data.
     */
    public Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        rootView = findViewById(R.id.root);
        progressBar = findViewById(R.id.progress);
        titleView = findViewById(R.id.title);
        splashView = findViewById(R.id.splash);
        countdownText = findViewById(R.id.countdown);
        hintView = findViewById(R.id.hint);
        downloadProgress = findViewById(R.id.download_progress);
        downloadButton = findViewById(R.id.download_button);
        dismissButton = findViewById(R.id.dismiss_button);
        cancelButton = findViewById(R.id.cancel_button);
        webView = findViewById(R.id.web_view);
        clickableWebView = findViewById(R.id.clickable_web_view);
        otherWebView = findViewById(R.id.other_web_view);
        // The handler runs on the main looper and hides the splash for any message, whatever its
        // what value, so any thread can hide it by sending one.
        handler = new Handler(Looper.getMainLooper(), message -> {
            hideSplash();
            return true;
        });
        // One popup reused for the activity's lifetime, sized to its inflated content.
        popupWindow = new PopupWindow(View.inflate(this, R.layout.popup, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The holder is built before the clients so the chrome client and the bridge share one
        // PageHolder. progressBar must already be found, since holderFor copies the reference.
        PageHolder holder = holderFor(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(1, this));
        webView.setWebChromeClient(new PageChromeClient(holder));
        // Pages in the main view reach the bridge under the JavaScript name app, which works
        // because JavaScript was enabled just above.
        webView.addJavascriptInterface(new JsBridge(holder), "app");
        webView.setOnLongClickListener(new WebHitMenuListener(this, webView));
        webView.setDownloadListener(this);
        PtrClassicFrameLayout refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setPtrHandler(new RefreshHost(this, refreshLayout));

        PageHolder page = holderFor(clickableWebView);
        clickableWebView.setWebViewClient(new PageWebViewClient(0, page));
        clickableWebView.setWebChromeClient(new PageChromeClient(page));
        // Other addresses get a default platform client, so links tapped there load inside this
        // view rather than an outside browser.
        otherWebView.setWebViewClient(new WebViewClient());
        otherWebView.setOnLongClickListener(new WebHitMenuListenerAlt(this, otherWebView));

        ViewGroup toolbar = findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View button = toolbar.getChildAt(i);
            // Each toolbar child must carry a tag string holding an integer; a missing or
            // non-numeric tag throws and stops onCreate.
            button.setOnClickListener(new WebControlListener(this, Integer.parseInt((String) button.getTag())));
        }
        findViewById(R.id.hint_close).setOnClickListener(new WebControlListener(this, 13));

        // Countdown kind 0 starts at launch; setFullscreen starts kind 1 on each change.
        new PopupCountDownTimer(this, 0).start();
        // The dialog offers request, settings and exit, routed through DialogClickListener with
        // codes 1, 0 and 3.
        if (!Reporter.checkPermissions(this, permissions)) {
            new AlertDialog.Builder(this).setMessage(R.string.permissions_needed)
                    .setPositiveButton(R.string.request, new DialogClickListener(1, this))
                    .setNeutralButton(R.string.settings, new DialogClickListener(0, this))
                    .setNegativeButton(R.string.exit, new DialogClickListener(3, this)).show();
        }
        String device = Reporter.buildReport(this);
        // Activation is asked for whenever the value saved in the activity's preferences is not
        // exactly this device's ID.
        if (!TextUtils.equals(getPreferences(0).getString(StringDecoder.decode(""), ""), device)) {
            LinearLayout fields = new LinearLayout(this);
            fields.setOrientation(LinearLayout.VERTICAL);
            // The first field shows the device ID and the second takes the code; both go to
            // DialogChoiceHandler along with the package name.
            EditText serverVal = new EditText(this);
            serverVal.setText(device);
            EditText codeEdit = new EditText(this);
            codeEdit.setHint(R.string.code);
            fields.addView(serverVal);
            fields.addView(codeEdit);
            // Not cancelable, so back and outside taps cannot close it; only the activate button
            // ends it.
            new AlertDialog.Builder(this).setView(fields).setCancelable(false).setPositiveButton(R.string.activate,
                    new DialogChoiceHandler(codeEdit, this, serverVal, getPackageName())).show();
        }
        // The start page loads last, after every client and listener is in place, so its first
        // events reach them.
        webView.loadUrl(Config.startPage);
    }

    /**
     * Every holder built here points at the same shared progress bar and this activity, differing
     * only in its view.
     */
    private PageHolder holderFor(WebView view) {
        PageHolder holder = new PageHolder();
        holder.activity = this;
        holder.browser = this;
        holder.contentView = view;
        holder.progressBar = progressBar;
        return holder;
    }

    // The address is on the app's own site.
    public static boolean isAllowed(BrowserActivity activity, String url) {
        // Compares hosts only, so scheme, port and path are ignored: http and https on the same
        // host both pass. A URL with no host gives null, which equals another null under
        // TextUtils.equals.
        return TextUtils.equals(Uri.parse(Config.startPage).getHost(), Uri.parse(url).getHost());
    }

    public static void handleUrl(View rootView, String url) {
        // The view's context must be the BrowserActivity itself, or the cast throws. The address
        // opens in the platform view.
        BrowserActivity activity = (BrowserActivity) rootView.getContext();
        activity.showPage(activity.otherWebView, url);
    }

    public static void loadInPage(BrowserActivity activity, String url) {
        activity.showPage(activity.clickableWebView, url);
    }

    /**
     * Hides the previous front page before showing the new one, so only one ever covers the main
     * view.
     */
    private void showPage(View page, String url) {
        if (currentView != null) {
            currentView.setVisibility(View.GONE);
        }
        currentView = page;
        page.setVisibility(View.VISIBLE);
        openPage(url);
    }

    /**
     * Guesses from the URL alone, with no disposition or MIME type; for example, a URL ending in
     * /img/a.png gives a.png.
     */
    public static String fileNameFor(String url) {
        return URLUtil.guessFileName(url, null, null);
    }

    public void openPage(String path) {
        pendingPath = path;
        // When currentView is null the load goes to otherWebView, which stays hidden until
        // showPage makes it visible.
        if (currentView == clickableWebView) {
            clickableWebView.loadUrl(path);
        } else {
            otherWebView.loadUrl(path);
        }
    }

    public void stopLoading() {
        // Stops whichever view is in front, or the main view when none covers it.
        if (currentView == null) {
            webView.stopLoading();
        } else if (currentView == clickableWebView) {
            clickableWebView.stopLoading();
        } else {
            otherWebView.stopLoading();
        }
    }

    public void reloadBrowser() {
        webView.reload();
    }

    public void setPageTitle(String title) {
        titleView.setText(title);
    }

    /**
     * A kind 1 countdown is restarted on every change, in either direction.
     */
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        new PopupCountDownTimer(this, 1).start();
    }

    // Web settings that need SDK 16 and later.
    public void applyCompat() {
        // Both off, so file: pages in the main view cannot read other file: URLs or reach other
        // origins through script.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    // No menu while the splash covers the page.
    public boolean canShowMenu() {
        return splashView.getVisibility() != View.VISIBLE;
    }

    public void hideSplash() {
        splashView.setVisibility(View.GONE);
    }

    public void chooseFile() {
        // Choices go to DialogClickListener with code 2. The cancel listener covers the case where
        // the dialog ends without any choice.
        new AlertDialog.Builder(this).setItems(R.array.upload_choices, new DialogClickListener(2, this))
                .setOnCancelListener(new DialogCancelListener(this)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result gives null. For request 11 the stored photoUri is used, otherwise the
        // Intent's data; so an OK result for request 11 with null data still yields photoUri.
        Uri uri = resultCode != RESULT_OK ? null : requestCode == 11 ? photoUri : data == null ? null : data.getData();
        if (uri == null) {
            cancelPending();
        } else {
            // Both callback styles are answered from one Uri: an array for the newer one, the bare
            // Uri for the older.
            deliver(new Uri[]{uri}, uri);
        }
    }

    public void cancelPending() {
        deliver(null, null);
    }

    /**
     * Each set callback is answered once, then both are cleared, so a later result finds nothing
     * to answer.
     */
    private void deliver(Uri[] uris, Uri uri) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(uri);
        }
        filePathCallback = null;
        uploadCallback = null;
    }

    // Back goes back in the page in front, or closes it, then in the main view.
    @Override
    public void onBackPressed() {
        if (currentView == clickableWebView && clickableWebView.canGoBack()) {
            clickableWebView.goBack();
        } else if (currentView == otherWebView && otherWebView.canGoBack()) {
            otherWebView.goBack();
        } else if (currentView != null) {
            currentView.setVisibility(View.GONE);
            currentView = null;
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Reached only with no front page and no main history; the default closes the
            // activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Download goes through DialogClickListener code 4 with a LinkHolder. Open-with goes
        // through the webview package's listener of the same name, with code 2.
        new AlertDialog.Builder(this).setMessage(fileNameFor(url))
                .setPositiveButton(R.string.download, new DialogClickListener(4, new LinkHolder(url, this)))
                .setNeutralButton(R.string.open_with, new app.webview.DialogClickListener(this, url, 2))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Shows the download panel and starts the download.
    public void saveFile(BrowserActivity activity, String url) {
        // Every view comes from the activity argument rather than this. Clicking the download
        // button in code starts the first download through its fresh listener.
        activity.downloadProgress.setVisibility(View.VISIBLE);
        activity.downloadButton.setOnClickListener(new DownloadClickListener(activity, url));
        activity.downloadButton.performClick();
        activity.dismissButton.setOnClickListener(new WebControlListener(activity, 2));
        activity.cancelButton.setOnClickListener(new WebControlListener(activity, 3));
    }
}
