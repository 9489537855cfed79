package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart legend: n is the form of its keys.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, DEFAULT, SQUARE, LINE }

    public LegendForm n = LegendForm.SQUARE;
}
