package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the drawer layout: children with a layout_gravity are drawers, hidden until openDrawer opens
 * the one at that gravity over the content.
 */
public class DrawerLayout extends FrameLayout {

    /** Told when a drawer opens. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);
    }

    public List<DrawerListener> mListeners;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (gravityOf(getChildAt(i)) != Gravity.NO_GRAVITY) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    /**
     * A gravity that matches no child does nothing here, while AndroidX throws
     * IllegalArgumentException; gravities are compared raw, with no slide animation, and listeners
     * get only onDrawerOpened.
     */
    public void openDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (gravityOf(child) == gravity) {
                child.setVisibility(VISIBLE);
                child.bringToFront();
                if (mListeners != null) {
                    mListeners.forEach(listener -> listener.onDrawerOpened(child));
                }
                return;
            }
        }
    }

    private static int gravityOf(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity == -1 ? Gravity.NO_GRAVITY : gravity;
    }
}
