package app.listener;

/**
 * Marks the screen that opens a measure's details when its row is tapped.
 */
public interface OnMeasureActionListener {
}
