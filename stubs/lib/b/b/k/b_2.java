package b.b.k;

import androidx.appcompat.app.ActionBar;

/**
 * Shrunk name of AppCompat's action bar: m shows the home/up button, o sets its icon.
 */
public class b_2 extends ActionBar {

    public b_2(android.app.ActionBar actionBar) {
        super(actionBar);
    }

    public void m(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void o(int resId) {
        actionBar.setHomeAsUpIndicator(resId);
    }
}
