package app.listener;

/**
 * Marks the screen that handles a row's popup menu.
 */
public interface OnMeasureSelectListener {
}
