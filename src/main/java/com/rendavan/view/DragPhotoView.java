/*
 * Tracks the finger's raw screen position from ACTION_DOWN. Moves decide whether the gesture is a
 * drag, and a drag moves and scales the view. ACTION_UP then chooses between tap, exit and
 * spring-back. Both listeners must be set before a gesture ends, because UP calls them directly.
 */
package com.rendavan.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * A photo that follows a mostly vertical drag, shrinking as it goes. Let go beyond a quarter of
 * its height it reports an exit; let go sooner it springs back. A touch without a drag is a tap.
 * Sideways swipes are left to the parent (a pager).
 */
public class DragPhotoView extends PhotoView {

    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float translateZ, float scale);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    /**
     * How far in pixels a finger may travel before it counts as moving, taken from the system view
     * configuration.
     */
    private final int touchSlop;
    private OnExitListener exitListener;
    private OnTapListener tapListener;
    private float downX;
    private float downY;
    private boolean moved;
    private boolean dragging;

    public DragPhotoView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Offsets from the down point. On ACTION_DOWN they still refer to the previous gesture and
        // are not used.
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, moved stays true for the rest of the gesture, so a finger that wanders
                // off and comes back is not a tap.
                moved |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                // A drag starts only when vertical travel passes the slop and exceeds horizontal
                // travel. It then stays on for the gesture, and disallowing parent interception
                // keeps the pager from taking the touch.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Scale falls as vertical distance grows, with a floor of 0.5. Example: height
                    // 1000 and dy 300 give 0.7; dy 600 or more gives 0.5.
                    float scale = Math.max(0.5f, 1 - Math.abs(dy) / getHeight());
                    setTranslationX(dx);
                    setTranslationY(dy);
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    tapListener.onTap(this);
                } else if (dragging && Math.abs(dy) > getHeight() / 4f) {
                    exitListener.onExit(this, getTranslationX(), getTranslationY(), getTranslationZ(), getScaleX());
                } else {
                    // Animates back to the resting position and full size.
                    animate().translationX(0).translationY(0).scaleX(1).scaleY(1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                animate().translationX(0).translationY(0).scaleX(1).scaleY(1);
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
