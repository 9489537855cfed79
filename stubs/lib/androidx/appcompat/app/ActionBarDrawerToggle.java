package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for AppCompat's drawer toggle: once the drawer opens, the toolbar's navigation button
 * is described with the close text.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final Activity activity;
    public final Toolbar toolbar;
    public final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.activity = activity;
        this.toolbar = toolbar;
        this.closeDescription = closeDescription;
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(openDescription);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(closeDescription);
        }
    }
}
