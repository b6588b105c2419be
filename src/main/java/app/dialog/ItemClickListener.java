/*
 * Forwards a tap on a dialog list row to the params' item listener with the row position, then
 * marks that row checked in the controller's list view.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final AlertController controller;

    public ItemClickListener(AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.itemListener.onClick(controller.dialog, position);
        controller.listView.setItemChecked(position, true);
    }
}
