/*
 * Stand-in for ColorSlider of the com.github.naz013 colour slider library, which no registry
 * serves: a row of colour swatches; a touch selects one and reports it to the listener.
 */
package com.github.naz013.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSlider extends View {
    private static final int[] COLORS = {Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, 0xFF9C27B0, Color.MAGENTA, Color.WHITE, Color.BLACK};
    private final Paint paint = new Paint();
    private int selection;
    private OnColorSelectedListener listener;

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelection(int index) {
        selection = index;
        invalidate();
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getX() * COLORS.length / getWidth());
        index = Math.max(0, Math.min(COLORS.length - 1, index));
        if (index != selection) {
            int oldColor = COLORS[selection];
            setSelection(index);
            if (listener != null) {
                listener.onColorChanged(oldColor, COLORS[index]);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth() / COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            // The selected swatch is drawn full height, the others inset.
            float inset = i == selection ? 0 : getHeight() / 5f;
            canvas.drawRect(i * width, inset, (i + 1) * width, getHeight() - inset, paint);
        }
    }

    public interface OnColorSelectedListener {
        void onColorChanged(int oldColor, int newColor);
    }
}
