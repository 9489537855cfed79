package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for a chart component: whether it is enabled, and its text colour.
 */
public class ComponentBase {
    public boolean mEnabled = true;
    public int mTextColor = Color.BLACK;
}
