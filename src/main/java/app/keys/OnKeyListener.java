/*
 * A dialog key listener that consumes no key, so every key gets the default handling.
 */
package app.keys;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class OnKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
