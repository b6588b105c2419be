/*
 * Routes a dialog button press to one of four actions chosen by kind: granting a geolocation
 * request, saving a file through the browser activity, launching an intent for a URL, or starting
 * a background ProbeTask for a long-press hit result. The two constructors store the same pair of
 * payloads in opposite parameter order, so a caller must pass the payload types that its kind
 * expects. onClick casts first and second to those types, and a mismatch throws
 * ClassCastException.
 */
package app.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

import app.web.BrowserActivity;
import app.web.StringDecoder;
import app.dialogs.ContextHolder;
import app.dialogs.ProbeTask;
import app.dialogs.WebHitMenuListenerAlt;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for geolocation, 1 for saving, 2 for the intent, and any
     * other value for the hit-test menu.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public static String emptyString() {
        return ("");
    }

    public static void discard(String str, String str2) {
    }

    public DialogClickListener(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        emptyString();
    }

    /**
     * Takes the object payload first and the string second, the reverse of the other constructor,
     * so for kinds 0 to 2 the string still ends up in first.
     */
    public DialogClickListener(Object obj, String str, int kind) {
        this.kind = kind;
        this.second = obj;
        this.first = str;
        emptyString();
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                String str = (String) this.first;
                ((GeolocationPermissionsCallback) this.second).invoke(str, true, true);
                emptyString();
                return;
            case 1:
                BrowserActivity browserActivity = ((ContextHolder) this.second).browser;
                browserActivity.saveFile(browserActivity, (String) this.first);
                emptyString();
                return;
            case 2:
                Uri parse = Uri.parse((String) this.first);
                emptyString();
                discard("", "");
                // The intent action comes from a decoded constant, and the dialog is dismissed
                // only after startActivity returns, so an ActivityNotFoundException skips the
                // dismiss.
                Intent intent = new Intent(StringDecoder.decode(""), parse);
                BrowserActivity browser = (BrowserActivity) this.second;
                browser.startActivity(intent);
                dialogInterface.dismiss();
                emptyString();
                return;
            default:
                WebView.HitTestResult hitTestResult = (WebView.HitTestResult) this.second;
                String extra = hitTestResult.getExtra();
                Object param = first;
                // i is the pressed item or button; any value below 3, including the negative
                // button constants that DialogInterface uses, starts a ProbeTask on a new thread
                // with the hit result's extra, and every case then cancels the dialog.
                if (i < 3) {
                    Activity activity = ((WebHitMenuListenerAlt) param).activity;
                    ProbeTask resolver = new ProbeTask(extra, activity, i, 0);
                    new Thread(resolver).start();
                }
                dialogInterface.cancel();
                emptyString();
                return;
        }
    }
}
