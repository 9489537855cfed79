/*
 * Stop event type with no constructor or fields beyond those of Event.
 */
package app.events.types;

import app.events.Event;

public class StopEvent extends Event {

}
