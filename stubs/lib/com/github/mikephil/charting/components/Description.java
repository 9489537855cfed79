package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart's description label.
 */
public class Description extends ComponentBase {
}
