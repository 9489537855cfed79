/*
 * Event posted by Settings when the selected unit system changes.
 */
package app.events.types;

import app.events.Event;

public class UnitChangedEvent extends Event {
}
