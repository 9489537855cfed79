package com.github.mikephil.charting.components;

/**
 * Stand-in for a y axis.
 */
public class YAxis extends ComponentBase {
}
