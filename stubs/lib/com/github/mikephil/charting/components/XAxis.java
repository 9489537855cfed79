package com.github.mikephil.charting.components;

/**
 * Stand-in for the x axis: u draws its grid lines, mPosition its position.
 */
public class XAxis extends ComponentBase {

    public enum XAxisPosition { TOP, BOTTOM }

    public boolean u;
    public XAxisPosition mPosition = XAxisPosition.TOP;
}
