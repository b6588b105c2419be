/*
 * Runs on a worker thread. It reads the whole body at url into memory, then either decodes a QR
 * code from it and shows the result on the UI thread, or writes it to the public Pictures folder
 * and optionally shares it. Any exception on the way, from the network, decoding or writing,
 * becomes a RefreshRunnable posted to the UI thread, with a holder that points back to this task.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;

import app.action.ActionRunnable;
import app.web.BrowserActivity;
import app.web.CheckedHostnameVerifier;
import app.web.RefreshRunnable;
import app.web.WebHolder;
import app.web.WebHolderAlt;
import tasks.Task;

// Fetches a long-pressed image off the main thread: 0 saves it, 1 saves and shares it, 2 scans a QR code in it.
public final class ProbeTask implements Runnable {
    public final String url;
    public final Activity context;
    public final int choice;
    public final int kind;

    public ProbeTask(String url, Activity activity, int choice, int kind) {
        this.url = url;
        this.context = activity;
        this.choice = choice;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // HTTPS connections get the app's own hostname check in place of the default one.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new CheckedHostnameVerifier());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
                // ends exactly when the body is consumed.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            byte[] bytes = out.toByteArray();
            if (choice == 2) {
                String text = Task.decode(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                // The result is passed to the UI thread because dialogs may only be shown there.
                context.runOnUiThread(() -> Messages.show(context, text));
                return;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The name comes from the URL alone, so saving the same URL twice overwrites the
            // earlier file.
            File file = new File(dir, BrowserActivity.fileNameFor(url));
            try (FileOutputStream fileOut = new FileOutputStream(file)) {
                fileOut.write(bytes);
            }
            if (choice == 1) {
                // The FileProvider authority is the package name. The read-URI grant lets the
                // receiving app open the file.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName(), file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Kind 0 uses the alternate holder and refresh code 4; any other kind uses the plain
            // holder and code 3.
            Object holder = kind == 0 ? new WebHolderAlt(this) : new WebHolder(this);
            context.runOnUiThread(new RefreshRunnable(kind == 0 ? 4 : 3, new ActionRunnable(holder, kind, null)));
        }
    }
}
