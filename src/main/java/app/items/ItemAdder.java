package app.items;

import app.model.Item;

import app.camera.view.CameraPreview;

public final class ItemAdder {
    public final CameraPreview list;

    public static String emptyString() {
        return "";
    }

    public ItemAdder(CameraPreview list) {
        this.list = list;
        emptyString();
    }

    public static void ignoreStrings(String first, String second) {
    }

    public final void add(Item item) {
        this.list.items.add(item);
        emptyString();
    }
}
