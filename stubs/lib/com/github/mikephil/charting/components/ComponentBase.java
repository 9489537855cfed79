package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for a chart component: a enabled, f_2 its text colour.
 */
public class ComponentBase {
    public boolean a = true;
    public int f_2 = Color.BLACK;
}
