/*
 * Empty abstract type; SwipeGestureListener accepts one but keeps no reference.
 */
package app.ui;

public abstract class SwipeCallback {
}
