/*
 * Stand-in for StickerView of the com.xiaopo.flying sticker library, which no registry serves:
 * draws its stickers over its children; a finger drags a sticker, two fingers scale it, a double
 * tap reaches the listener. A touch on no sticker, or on a locked view, is left to the views below.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final int touchSlop;
    private boolean locked;
    private boolean constrained;
    private Sticker handlingSticker;
    private OnStickerOperationListener listener;
    private float downX, downY, lastX, lastY, lastDistance;
    private boolean moved, zoomed;
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** While constrained, a dragged sticker keeps its centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, Sticker.Position.CENTER);
    }

    /** Puts the sticker in the middle of the view, scaled to fit within half of it. */
    public void addSticker(Sticker sticker, int position) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> addSticker(sticker, position));
            return;
        }
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight())));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Puts the sticker in the place of the one last touched, where that one stood. */
    public void replace(Sticker sticker) {
        int index = stickers.indexOf(handlingSticker);
        if (index < 0) {
            return;
        }
        if (sticker != handlingSticker) {
            sticker.getMatrix().set(handlingSticker.getMatrix());
            stickers.set(index, sticker);
            handlingSticker = sticker;
        }
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = findSticker(event.getX(), event.getY());
                if (handlingSticker == null) {
                    return false;
                }
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = zoomed = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) {
                    return false;
                }
                // Two fingers only scale the sticker in this stub, while the library's StickerView
                // also rotates it by the angle the two fingers turn through.
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    if (lastDistance > 0 && distance > 0) {
                        float scale = distance / lastDistance;
                        handlingSticker.getMatrix().postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        zoomed = true;
                    }
                    lastDistance = distance;
                } else if (moved || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                    handlingSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    if (constrained) {
                        constrain(handlingSticker);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (handlingSticker != null && listener != null) {
                    onTouchFinished(event.getEventTime());
                }
                return true;
            default:
                return true;
        }
    }

    private void onTouchFinished(long time) {
        boolean tapped = !zoomed && !moved;
        boolean doubleTapped = tapped && handlingSticker == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        if (zoomed) {
            listener.onStickerZoomFinished(handlingSticker);
        } else if (moved) {
            listener.onStickerDragFinished(handlingSticker);
        } else if (doubleTapped) {
            listener.onStickerDoubleTapped(handlingSticker);
        } else {
            listener.onStickerClicked(handlingSticker);
        }
        // A single tap waits for its second; anything else starts over.
        lastTapped = tapped && !doubleTapped ? handlingSticker : null;
        lastTapTime = time;
    }

    private void constrain(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        float dx = Math.max(0, Math.min(getWidth(), center[0])) - center[0];
        float dy = Math.max(0, Math.min(getHeight(), center[1])) - center[1];
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        /**
         * Nothing in this stub calls onStickerDeleted or onStickerFlipped, because it draws no
         * corner icons; the library's StickerView calls them when its delete and flip icons are
         * tapped.
         */
        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
