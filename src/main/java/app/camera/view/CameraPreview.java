/*
 * Draws every queued Item as a 6-pixel circle, mapping its fractions to view pixels. It then
 * clears the queue and redraws itself every 100 ms, so each point lasts one frame.
 */
package app.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The viewfinder: draws the possible points the decoder reports.
public class CameraPreview extends View {
    public final List<Item> items = Collections.synchronizedList(new ArrayList<>());
    public final Paint paint = new Paint();

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xC0FFFF00);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Iteration must hold the list's own monitor; otherwise another thread adding points would
        // break the loop.
        synchronized (items) {
            for (Item item : items) {
                canvas.drawCircle(item.x * getWidth(), item.y * getHeight(), 6, paint);
            }
            items.clear();
        }
        postInvalidateDelayed(100);
    }
}
