package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final SwipeTouchListener listener;

    public SwipeGestureListener(SwipeTouchListener listener, SwipeCallback callback) {
        this.listener = listener;
    }


    /**
     * Returning true on down is needed, or the detector never reports the fling.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean consumed = false;

        // Get touch coordinates at start and end of gesture
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();

        float distX = x2 - x1;
        float distY = y2 - y1;

        // Check if the gesture is a horizontal swipe
        if (Math.abs(distX) > Math.abs(distY) && Math.abs(distX) > 100 && Math.abs(velocityX) > 100) {

            if (distX > 0) {
                // Right swipe from left to right
                listener.onSwipeRight();

            } else {
                // Left swipe from right to left
                listener.onSwipeLeft();
            }

            consumed = true;
        }

        return consumed;
    }

}
