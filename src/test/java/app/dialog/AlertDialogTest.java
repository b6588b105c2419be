/*
 * Drives the browser's PageChromeClient and dialog helpers under Robolectric against an empty
 * local server. It covers JavaScript alert and confirm, the geolocation prompt, a permission
 * request from another thread, the code entry dialog and the DialogSpinner popup. click presses a
 * view in the latest dialog, runs the main looper and checks that the dialog closed; text reads a
 * TextView from a dialog.
 */
package app.dialog;

import static android.R.id.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.*;
import app.TestServer;
import app.dialogs.DialogChoiceHandler;
import app.web.BrowserActivity;
import app.webview.*;
import com.tencent.smtt.export.external.interfaces.*;
import config.Config;
import l.DialogSpinner;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {
    private TestServer server;
    private BrowserActivity browser;
    private PageChromeClient chrome;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // No files are served, so the start page answers 404; only the dialogs matter in these
        // tests.
        Config.startPage = server.url("/");
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        chrome = (PageChromeClient) browser.webView.getWebChromeClient();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns the dialog so that its texts can still be read after it has closed.
     */
    private static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void jsAlertAndConfirm() {
        // n[0] counts confirms and n[1] counts cancels.
        int[] n = new int[2];
        JsResult r = new JsResult() {
            public void confirm() { n[0]++; }
            public void cancel() { n[1]++; }
        };
        chrome.onJsAlert(null, "", "Hi", r);
        // Presses the positive button on the alert; the title, the message and both button labels
        // are then read from the closed dialog.
        Dialog d = click(button1);
        assertEquals("Alert Hi OK Cancel", text(d, title) + " " + text(d, message)
                + " " + text(d, button1) + " " + text(d, button2));
        chrome.onJsAlert(null, "", "Hi", r);
        click(button2);
        chrome.onJsConfirm(null, "", "Hi", r);
        assertEquals("Confirm", text(click(button1), title));
        chrome.onJsConfirm(null, "", "Hi", r);
        click(button2);
        // Each kind of dialog got one positive and one negative press, which makes two confirms
        // and two cancels.
        assertArrayEquals(new int[] {2, 2}, n);
    }

    @Test
    public void geolocationPrompt() {
        String[] got = new String[1];
        // The callback records origin and allow joined together, so "otrue" means that origin o
        // was allowed.
        GeolocationPermissionsCallback cb = (origin, allow, retain) -> got[0] = origin + allow;
        // X5's super call, after the dialog, allows at once
        chrome.onGeolocationPermissionsShowPrompt("o", cb);
        // Clears that immediate answer, so only the button's answer is checked.
        got[0] = null;
        // the text around the host is hidden
        assertEquals("127.0.0.1", text(click(button1), message));
        assertEquals("otrue", got[0]);
        chrome.onGeolocationPermissionsShowPrompt("o", cb);
        got[0] = null;
        click(button2);
        // The negative button never calls back at all, not even with false.
        assertNull(got[0]);
    }

    @Test
    public void permissionRequest() throws Exception {
        String[] wanted = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        Object[] granted = new Object[2];
        PermissionRequest request = new PermissionRequest() {
            public android.net.Uri getOrigin() { return null; }
            public String[] getResources() { return wanted; }
            public void grant(String[] resources) { granted[0] = resources; granted[1] = Looper.myLooper(); }
            public void deny() { }
        };
        // The request arrives from a thread other than the main one.
        Thread engine = new Thread(() -> chrome.onPermissionRequest(request));
        engine.start();
        engine.join();
        // Nothing is granted on the calling thread, because the grant is posted to the main
        // looper.
        assertNull(granted[0]);
        shadowOf(getMainLooper()).idle();
        // After idling, the grant carries the requested resources and ran on the main looper.
        assertArrayEquals(new Object[] {wanted, getMainLooper()}, granted);
    }

    @Test
    public void wrongCode() {
        // The latest alert at launch is the code entry dialog, and its second child is the input
        // field.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1)).setText("123456");
        // MessageDigest.getInstance("") (hidden name) fails: the check stops on a null hash
        assertThrows(NullPointerException.class, () -> {
            // -1 is DialogInterface.BUTTON_POSITIVE.
            dialog.getButton(-1).performClick();
            shadowOf(getMainLooper()).idle();
        });
        assertNull(browser.getPreferences(0).getString("", null));
        // the refusal's button (ButtonListener 4) closes the app
        new ButtonListener(4).onClick(dialog, -2);
        // ShadowProcess records the kill of this process's own pid instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void spinnerPopup() {
        DialogSpinner spinner = new DialogSpinner(browser);
        // Three null items are enough to give the list positions 0 to 2.
        spinner.setAdapter(new ArrayAdapter<>(browser, android.R.layout.simple_spinner_item, new String[3]));
        // AlertParams' inflater: getSystemService("") (hidden name) = null, no list
        assertEquals("create", assertThrows(NullPointerException.class, spinner::performClick).getStackTrace()[0].getMethodName());
        // a list click
        ((DialogChoiceHandler) spinner.popup).onClick(null, 2);
        // The list click on DialogChoiceHandler set the spinner's selection, even though no dialog
        // was passed in.
        assertEquals(2, spinner.getSelectedItemPosition());
    }
}
