package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import app.web.BrowserActivity;
import app.web.view.ContentWebViewLegacy;

import app.webview.DialogClickListener;

import config.Config;

public final class WebHitMenuListenerAlt
implements View.OnLongClickListener {

	public final Activity activity;
	public final ContentWebViewLegacy webView;

	public static String emptyString() {
		String stringResult = "";
		return stringResult;
	}

	@Override
	public final boolean onLongClick(View v) {
		BrowserActivity activityLocal = (BrowserActivity)activity;
		if (!(activityLocal.canShowMenu())) {
			return false;
		}
		WebView.HitTestResult result = webView.getHitTestResult();
		if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
				|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			if (Config.menuEnabled) {
				Reporter.longPressFeedback(activity);
				String[] imageMenu
				= new String[]{
						activity.getString(2131492929),
						activity.getString(2131492933),
						activity.getString(2131492932),
						activity.getString(2131492907)
				};
				AlertDialog.Builder alertDialogBuilder
				= new AlertDialog.Builder(activity);
				alertDialogBuilder.setSingleChoiceItems(imageMenu, 0, new DialogClickListener(this, 3, result));
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.setCancelable(true);
				alertDialog.setTitle(activity.getString(2131492931));
				alertDialog.show();
			}
		} else {
			return false;
		}

		return true;

	}

	public WebHitMenuListenerAlt(Activity activityObj, ContentWebViewLegacy webObj) {
		activity = activityObj;
		webView = webObj;

		emptyString();
	}
	public static void  debugLog(String annotation, String argument) {
	}
}
