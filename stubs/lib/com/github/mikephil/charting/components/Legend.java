package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart legend: mShape is the form of its keys.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, DEFAULT, SQUARE, LINE }

    public LegendForm mShape = LegendForm.SQUARE;
}
