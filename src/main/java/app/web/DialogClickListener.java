package app.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.dialogs.Reporter;

import app.compat.Permissions;

import java.io.File;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final Object target;

    public static String emptyString() {
        return "";
    }

    public static void ignoreStrings(String first, String second) {
    }

    public DialogClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
        emptyString();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int choice) {
        Object target = this.target;
        switch (this.which) {
            case 0:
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
                if (choice != 0) {
                    emptyString();
                    String decode = StringDecoder.decode("");
                    if (choice != 1) {
                        if (choice == 2) {
                            String[] strArr2 = BrowserActivity.permissions;
                            browserActivity.getClass();
                            emptyString();
                            Intent intent = new Intent(StringDecoder.decode(""));
                            emptyString();
                            ignoreStrings("","");
                            intent.setType("");
                            browserActivity.startActivityForResult(Intent.createChooser(intent, decode), 10000);
                        }
                    } else {
                        String[] strArr22 = BrowserActivity.permissions;
                        browserActivity.getClass();
                        emptyString();
                        Intent intent2 = new Intent(StringDecoder.decode(""));
                        emptyString();
                        intent2.addCategory(StringDecoder.decode(""));
                        emptyString();
                        intent2.setType(StringDecoder.decode(""));
                        browserActivity.startActivityForResult(Intent.createChooser(intent2, decode), 10000);
                    }
                } else {
                    String[] strArr3 = BrowserActivity.permissions;
                    browserActivity.getClass();
                    emptyString();
                    String decode2 = StringDecoder.decode("");
                    Intent intent3 = new Intent(decode2);
                    emptyString();
                    ignoreStrings("", "");
                    File file = new File(browserActivity.getFilesDir(), System.currentTimeMillis() + StringDecoder.decode(""));
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else if (file.exists()) {
                        file.delete();
                    }
                    try {
                        Intent intent4 = new Intent(decode2);
                        emptyString();
                        ignoreStrings("", "");
                        Uri uri = FileProvider.getUriForFile(browserActivity, browserActivity.getPackageName() + StringDecoder.decode(""), file);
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
            case 3:
                ((BrowserActivity) target).finish();
                emptyString();
                break;
            default:
                LinkHolder linkHolder = (LinkHolder) target;
                String str = (String) linkHolder.url;
                BrowserActivity linkActivity = (BrowserActivity) (Activity) linkHolder.activity;
                linkActivity.downloadProgress.setVisibility(View.VISIBLE);
                linkActivity.downloadButton.setOnClickListener(new DownloadClickListener(linkActivity, str));
                linkActivity.downloadButton.performClick();
                linkActivity.dismissButton.setOnClickListener(new WebControlListener(linkActivity, 2));
                linkActivity.cancelButton.setOnClickListener(new WebControlListener(linkActivity, 3));
                dialogInterface.dismiss();
                emptyString();
                break;
        }
    }
}
