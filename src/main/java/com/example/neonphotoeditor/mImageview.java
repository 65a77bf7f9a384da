/*
 * ImageView that clips its drawing to a rounded rectangle covering the whole view. Each onDraw
 * rebuilds the clip path from the current size with an 18-pixel corner radius, then lets ImageView
 * draw the image inside it.
 */
package com.example.neonphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class mImageview extends ImageView {
    private Path path;
    private RectF rect;
    /**
     * Corner radius in pixels, not dp, so the rounding looks smaller on denser screens.
     */
    private float radius = 18f;

    public mImageview(Context context) {
        super(context);
        init();
    }

    public mImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public mImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so the clip follows size changes; for example, a 200x100 view clips
        // to 0,0 to 200,100 with 18-pixel corners.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
