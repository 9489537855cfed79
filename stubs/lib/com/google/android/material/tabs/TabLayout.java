/*
 * Each child view becomes a tab on inflate; selecting paints its background a fixed colour,
 * whereas Material's TabLayout marks selection with an indicator line.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Material's tab layout: each child view of the layout is a tab; the selected one is
 * highlighted.
 */
public class TabLayout extends LinearLayout {

    /** One tab: its position and view. */
    public static class Tab {
        public final int position;
        public final View view;

        public Tab(int position, View view) {
            this.position = position;
            this.view = view;
        }
    }

    public final List<Tab> tabs = new ArrayList<>();
    public int selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            Tab tab = new Tab(i, getChildAt(i));
            tabs.add(tab);
            tab.view.setOnClickListener(v -> selectTab(tab));
        }
        selectTab(getTabAt(0));
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void selectTab(Tab tab) {
        if (tab == null) {
            return;
        }
        selected = tab.position;
        for (Tab each : tabs) {
            each.view.setBackgroundColor(each == tab ? Color.parseColor("#ffbc04") : Color.TRANSPARENT);
        }
    }
}
