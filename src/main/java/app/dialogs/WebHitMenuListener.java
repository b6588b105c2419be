/*
 * Handles long presses on a ContentWebView. When the activity allows a menu and the hit is an
 * image or image link, it sends feedback through Reporter and shows a single-choice dialog of
 * save, share, scan and cancel, whose picks go to HitMenuChoiceListener along with the hit result.
 * Image hits return true to consume the press even when Config.menuEnabled is off; other hits
 * return false.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.web.BrowserActivity;
import app.web.R;
import app.web.view.ContentWebView;

import config.Config;

public final class WebHitMenuListener
implements View.OnLongClickListener {

	public final Activity activity;
	public final ContentWebView webView;

	public static String emptyString() {
		String stringResult = "";
		return stringResult;
	}

	@Override
	public final boolean onLongClick(View view) {
		BrowserActivity activityLocal = (BrowserActivity)activity;
		// Returning false leaves the press to the view's default handling.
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
						activity.getString(R.string.save_image),
						activity.getString(R.string.share_image),
						activity.getString(R.string.scan_image),
						activity.getString(R.string.cancel)
				};
				AlertDialog.Builder alertDialogBuilder
				= new AlertDialog.Builder(activity);
				// Item 0 starts checked, and the listener receives this object plus the hit result
				// to act on the pressed image.
				alertDialogBuilder.setSingleChoiceItems(imageMenu, 0, new HitMenuChoiceListener(this, result));
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.setCancelable(true);
				alertDialog.setTitle(activity.getString(R.string.image_menu_title));
				alertDialog.show();
			}
		} else {
			return false;
		}

		// Reached for image hits even with the menu disabled, so those presses are consumed
		// without a dialog.
		return true;

	}

	public WebHitMenuListener(Activity activityObj, ContentWebView webObj) {
		activity = activityObj;
		webView = webObj;

		emptyString();
	}
	public static void  debugLog(String annotation, String argument) {
	}
}
