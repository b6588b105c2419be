/*
 * A single click handler serves several dialogs, and kind picks the branch. Kind 0 dismisses and
 * starts an activity, 1 dismisses and asks for BrowserActivity.permissions, 2 starts one of three
 * activities by the clicked index, and 3 finishes the activity. Any other kind starts a download
 * for a LinkHolder's url. The target's type must suit the kind (BrowserActivity, or LinkHolder for
 * the default), or the cast fails. Results from kind 2 come back under request code 11 for the
 * file branch and 10000 for both chooser branches.
 */
package app.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.dialogs.Reporter;

import app.compat.Permissions;

import java.io.File;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed per instance; it decides how target is cast in onClick.
     */
    public final int kind;
    public final Object target;

    public static String emptyString() {
        return "";
    }

    public static void ignoreStrings(String first, String second) {
    }

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        emptyString();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int choice) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // The dialog is dismissed before the new activity starts, so it is not left
                // showing behind it.
                dialogInterface.dismiss();
                emptyString();
                ignoreStrings("","");
                ((BrowserActivity) target).startActivity(new Intent(StringDecoder.decode("")));
                emptyString();
                break;
            case 1:
                dialogInterface.dismiss();
                String[] strArr = BrowserActivity.permissions;
                Permissions.request((BrowserActivity) target, strArr);
                emptyString();
                break;
            case 2:
                BrowserActivity browserActivity = (BrowserActivity) target;
                // choice is the clicked row's index: 0 uses a new file, 1 and 2 open choosers, and
                // any higher index does nothing.
                if (choice != 0) {
                    emptyString();
                    // Both chooser branches use this title.
                    String title = StringDecoder.decode("");
                    if (choice != 1) {
                        if (choice == 2) {
                            emptyString();
                            Intent intent = new Intent(StringDecoder.decode(""));
                            emptyString();
                            ignoreStrings("","");
                            intent.setType("");
                            browserActivity.startActivityForResult(Intent.createChooser(intent, title), 10000);
                        }
                    } else {
                        emptyString();
                        Intent intent2 = new Intent(StringDecoder.decode(""));
                        emptyString();
                        intent2.addCategory(StringDecoder.decode(""));
                        emptyString();
                        intent2.setType(StringDecoder.decode(""));
                        browserActivity.startActivityForResult(Intent.createChooser(intent2, title), 10000);
                    }
                } else {
                    emptyString();
                    String captureAction = StringDecoder.decode("");
                    emptyString();
                    ignoreStrings("", "");
                    // The name starts with the current time in milliseconds, so a new click gets a
                    // new file name in the app's files directory.
                    File file = new File(browserActivity.getFilesDir(), System.currentTimeMillis() + StringDecoder.decode(""));
                    // For a new name the parent directories are made; a file already there under
                    // that name is deleted.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else if (file.exists()) {
                        file.delete();
                    }
                    try {
                        Intent intent4 = new Intent(captureAction);
                        emptyString();
                        ignoreStrings("", "");
                        // The FileProvider authority is the package name plus a fixed suffix; if
                        // no provider matches it, getUriForFile throws and the catch below handles
                        // it.
                        Uri uri = FileProvider.getUriForFile(browserActivity, browserActivity.getPackageName() + StringDecoder.decode(""), file);
                        // The uri is kept on the activity, so it is still there when the
                        // request-code-11 result arrives.
                        browserActivity.photoUri = uri;
                        emptyString();
                        intent4.putExtra(StringDecoder.decode(""), uri);
                        browserActivity.startActivityForResult(intent4, 11);
                    } catch (Exception e) {
                        Reporter.show(browserActivity, e.getMessage());
                        browserActivity.cancelPending();
                    }
                }
                emptyString();
                break;
            // Kind 3 finishes the activity without dismissing the dialog first.
            case 3:
                ((BrowserActivity) target).finish();
                emptyString();
                break;
            default:
                // Here target is a LinkHolder, and its activity field holds the BrowserActivity.
                LinkHolder linkHolder = (LinkHolder) target;
                String url = linkHolder.url;
                BrowserActivity linkActivity = (BrowserActivity) linkHolder.activity;
                linkActivity.downloadProgress.setVisibility(View.VISIBLE);
                // The download listener is installed and then fired at once with performClick, so
                // the download starts by the same path as a user tap.
                linkActivity.downloadButton.setOnClickListener(new DownloadClickListener(linkActivity, url));
                linkActivity.downloadButton.performClick();
                // The dismiss and cancel buttons map to WebControlListener actions 2 and 3: both
                // stop the download, and only 2 also hides the progress view.
                linkActivity.dismissButton.setOnClickListener(new WebControlListener(linkActivity, 2));
                linkActivity.cancelButton.setOnClickListener(new WebControlListener(linkActivity, 3));
                dialogInterface.dismiss();
                emptyString();
                break;
        }
    }
}
