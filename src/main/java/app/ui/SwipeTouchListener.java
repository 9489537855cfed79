/*
 * Turns touch events on a view into left and right swipe callbacks by handing each event to a
 * gesture detector whose listener calls back into this object; subclasses supply the two swipe
 * methods.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// This class can be used to detect left-right swipes
public abstract class SwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public SwipeTouchListener(Context context) {

        this.detector = new GestureDetector(context, new SwipeGestureListener(this, null));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public abstract void onSwipeRight();

    public abstract void onSwipeLeft();
}
