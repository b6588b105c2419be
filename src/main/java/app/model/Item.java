/*
 * Immutable point, drawn by CameraPreview after scaling by its width and height.
 */
package app.model;

// A possible point, as fractions of the preview frame.
public final class Item {
    public final float x;
    public final float y;

    public Item(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
