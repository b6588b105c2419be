/*
 * Adds Item objects straight to the items collection of the CameraPreview it was built with,
 * keeping no list of its own, so each add changes the preview's collection.
 */
package app.items;

import app.model.Item;

import app.camera.view.CameraPreview;

public final class ItemAdder {
    public final CameraPreview viewfinder;

    public static String emptyString() {
        return "";
    }

    public ItemAdder(CameraPreview viewfinder) {
        this.viewfinder = viewfinder;
        emptyString();
    }

    public static void ignoreStrings(String first, String second) {
    }

    /**
     * Whether null or duplicate items are kept is up to that collection's own type.
     */
    public final void add(Item item) {
        this.viewfinder.items.add(item);
        emptyString();
    }
}
