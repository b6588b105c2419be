/*
 * Handles page-level events from the X5 engine for one PageHolder. It builds alert, confirm and
 * geolocation dialogs with AlertBuilder, swaps the page for a full-screen video view and back,
 * drives the progress bar and content visibility as loading advances, forwards titles to the
 * browser activity, and hands file-chooser callbacks to BrowserActivity. The video state lives in
 * the PageHolder fields customView and customViewCallback: onShowCustomView sets them and
 * onHideCustomView clears them, so the hide path depends on an earlier show. Settings are read
 * from Config, and the full-screen state is also written to SettingsHolder.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;

import app.alert.AlertBuilder;
import app.dialog.AlertParams;
import app.web.BrowserActivity;
import app.web.R;
import app.web.SettingsHolder;
import app.web.StringDecoder;
import app.action.ActionRunnable;
import config.Config;
import app.dialogs.EventMessage;
import org.greenrobot.eventbus.EventBus;

public final class PageChromeClient extends WebChromeClient {
    public final PageHolder pageHolder;

    public static String emptyString() {
        return ("");
    }

    public static void discard(String str, String str2) {
    }

    public PageChromeClient(PageHolder pageHolder) {
        this.pageHolder = pageHolder;
        emptyString();
    }

    @Override
    public final View getVideoLoadingProgressView()
    {
        PageHolder holder = this.pageHolder;
        if (holder.loadingView == null) {
            // The view is inflated on the first request and cached in the holder, so later calls
            // return the same instance.
            holder.loadingView = LayoutInflater.from(holder.activity).inflate(R.layout.video_loading, null);
        }
        View view = holder.loadingView;
        emptyString();
        return view;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissionsCallback geolocationPermissionsCallback)
    {
        PageHolder holder = this.pageHolder;
        emptyString();
        String decode = StringDecoder.decode("");
        // Any exception skips the dialog without a trace, for example a MalformedURLException from
        // a null page URL. The prompt is still passed to super afterwards.
        try {
            AlertBuilder alertBuilder = new AlertBuilder(holder.activity);
            AlertParams params = (AlertParams) alertBuilder.params;
            params.title = holder.activity.getString(R.string.alert_title);
            StringBuilder sb = new StringBuilder(decode);
            // The message is built from a decoded prefix, the host of the page currently shown and
            // a decoded suffix, so it names that page's host rather than the origin passed in str.
            sb.append(new URL(holder.contentView.getUrl()).getHost());
            emptyString();
            discard("", "");
            params.message = sb.append(StringDecoder.decode("")).toString();

            emptyString();
            discard("", "");

            // Kind 0 makes the positive button grant str through the callback.
            DialogClickListener clickListener = new DialogClickListener(geolocationPermissionsCallback, str, 0);
            params.positiveText = StringDecoder.decode("");
            params.positiveListener = clickListener;
            emptyString();
            DialogDismissListener dismissListener = new DialogDismissListener(0);
            params.negativeText = StringDecoder.decode("");
            params.negativeListener = dismissListener;
            alertBuilder.create().show();
        } catch (Exception unused) {
        }
        super.onGeolocationPermissionsShowPrompt(str, geolocationPermissionsCallback);
        emptyString();
    }

    @Override
    public final void onHideCustomView()
    {
        // With Config.fullscreen set, onShowCustomView never stores a custom view, so there is
        // nothing to undo here.
        if (!Config.fullscreen) {
            PageHolder holder = this.pageHolder;
            if (holder.customView == null) {
                emptyString();
                return;
            }
            String orientation = Config.orientation;
            emptyString();
            discard("false", "false");
            // An orientation of "false" requests landscape (0) and any other value requests
            // portrait (1). A null Config.orientation throws here.
            boolean equals = orientation.equals("false");
            Activity activity = holder.activity;
            activity.setRequestedOrientation(equals ? 0 : 1);
            holder.customView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(holder.customView);
            holder.customView = null;
            holder.customViewCallback.onCustomViewHidden();
            holder.contentView.setVisibility(View.VISIBLE);
            if (activity instanceof BrowserActivity) {
                BrowserActivity browserActivity = (BrowserActivity) activity;
                // Full-screen mode is restored from the value kept in Config.lastOrientation.
                browserActivity.setFullscreen(Config.lastOrientation);
            }
        }
        emptyString();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult)
    {
        PageHolder holder = this.pageHolder;
        try {
            Context context = holder.activity;
            AlertBuilder alertBuilder = new AlertBuilder(holder.activity);
            AlertParams params = (AlertParams) alertBuilder.params;
            params.title = holder.activity.getString(R.string.alert_title);
            params.message = str2;
            String string = context.getString(R.string.ok);
            // Both buttons wrap the same JsResult, with kind 1 for OK and kind 0 for Cancel.
            // Returning true tells the engine that the client shows the dialog itself.
            JsResultListener jsResultListener = new JsResultListener(jsResult, 1);
            params.positiveText = string;
            params.positiveListener = jsResultListener;
            String string2 = context.getString(R.string.cancel);
            JsResultListener jsResultListener2 = new JsResultListener(jsResult, 0);
            params.negativeText = string2;
            params.negativeListener = jsResultListener2;
            alertBuilder.create().show();
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult)
    {
        // Unlike onJsAlert, this has no try block, so an exception while building or showing the
        // dialog reaches the caller. Kinds 3 and 2 mark OK and Cancel for a confirm.
        PageHolder holder = this.pageHolder;
        AlertBuilder alertBuilder = new AlertBuilder(holder.activity);
        AlertParams params = (AlertParams) alertBuilder.params;
        Context context = holder.activity;
        params.title = context.getString(R.string.confirm_title);
        params.message = str2;

        String string = context.getString(R.string.ok);
        JsResultListener jsResultListener = new JsResultListener(jsResult, 3);
        params.positiveText = string;
        params.positiveListener = jsResultListener;

        String string2 = context.getString(R.string.cancel);
        JsResultListener jsResultListener2 = new JsResultListener(jsResult, 2);
        params.negativeText = string2;
        params.negativeListener = jsResultListener2;
        alertBuilder.create().show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest)
    {
        PageHolder holder = this.pageHolder;
        // The request is wrapped in an ActionRunnable of kind 2 and handled on the UI thread.
        ActionRunnable actionRunnable = new ActionRunnable(this, 2, permissionRequest);
        holder.activity.runOnUiThread(actionRunnable);
        emptyString();
    }

    @Override
    public final void onProgressChanged(WebView webView, int i)
    {
        PageHolder holder = this.pageHolder;
        int i2 = holder.progressValue;
        // progressValue reaches 95 at the end of the animation that shouldOverrideUrlLoading
        // starts. Once real progress is 40 or more, the bar animates on to 100. For example, with
        // progressValue 95 and progress 45 it runs from 95 to 100, while at progress 30 nothing
        // changes.
        if (i2 >= 95 && i >= 40) {
            holder.animateProgress(i2, 100, 100);
        }
        if (i >= 40 && holder.progressBar.getVisibility() == View.VISIBLE) {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Content becomes visible at 60 percent, before onPageFinished shows it as well.
        if (i >= 60 && holder.contentView.getVisibility() != View.VISIBLE) {
            holder.contentView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(webView, i);
        emptyString();
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str)
    {
        super.onReceivedTitle(webView, str);
        PageHolder holder = this.pageHolder;
        BrowserActivity browserActivity = holder.browser;
        if (browserActivity != null) {
            // browser is null-checked, and when it is null the title is not shown anywhere.
            browserActivity.setPageTitle(str);
        }
        emptyString();
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback)
    {
        // An event with a fixed code goes out on the default EventBus before any view change.
        EventBus.getDefault().post(new EventMessage(332341));
        String str = Config.orientation;
        emptyString();
        discard("true", "true");
        // landscape becomes true only when Config.orientation is exactly "true", and a null
        // orientation gives false.
        SettingsHolder.landscape = "true".equals(str);
        SettingsHolder.customViewShown = true;
        PageHolder holder = this.pageHolder;
        Activity activity = holder.activity;
        if (activity instanceof BrowserActivity) {
            ((BrowserActivity) activity).setFullscreen(true);
        }
        // With Config.fullscreen set, the engine's view is refused at once through
        // onCustomViewHidden and the page is left visible.
        if (Config.fullscreen) {
            customViewCallback.onCustomViewHidden();
        } else {
            holder.contentView.setVisibility(View.GONE);
            // If a custom view is already shown, the new one is refused and the existing one is
            // kept, while contentView has already been hidden above.
            if (holder.customView != null) {
                customViewCallback.onCustomViewHidden();
                super.onShowCustomView(view, customViewCallback);
                emptyString();
                return;
            }
            // Android throws IllegalStateException when a view that still has a parent is added,
            // so the engine's view is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder.customView = view;
            // -1 is MATCH_PARENT in both directions, so the video covers the whole decor view.
            LinearLayout.LayoutParams layoutParamsnew = new LinearLayout.LayoutParams(-1, -1);
            View decorView = activity.getWindow().getDecorView();
            ViewGroup decorGroup = (ViewGroup) decorView;
            View view2 = holder.customView;
            decorGroup.addView(view2, layoutParamsnew);
            // The callback is kept so that onHideCustomView can tell the engine when the video
            // view is removed.
            holder.customViewCallback = customViewCallback;
        }
        // activity is cast to BrowserActivity here without an instanceof check, so this path needs
        // one. The popup is anchored below R.id.popup_anchor and handed to PopupAutoHideThread.
        if (Config.showPopup) {
            BrowserActivity browserActivity = (BrowserActivity) activity;
            PopupWindow popupWindow = browserActivity.popupWindow;

            int i = R.id.popup_anchor;

            popupWindow.showAsDropDown(browserActivity.findViewById(i));
            new PopupAutoHideThread(popupWindow).start();
        }
        super.onShowCustomView(view, customViewCallback);
        emptyString();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        PageHolder holder = this.pageHolder;
        BrowserActivity browserActivity = (BrowserActivity) holder.activity;
        // Both chooser entry points store their callback on the activity and call chooseFile. This
        // one takes a multi-URI callback in filePathCallback, and returning true tells the engine
        // that the request is being handled.
        browserActivity.filePathCallback = valueCallback;
        browserActivity.chooseFile();
        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2)
    {
        PageHolder holder = this.pageHolder;
        BrowserActivity browserActivity = (BrowserActivity) holder.activity;
        // The older single-URI entry point stores its callback in uploadCallback instead.
        browserActivity.uploadCallback = valueCallback;
        browserActivity.chooseFile();
        emptyString();
    }


}
