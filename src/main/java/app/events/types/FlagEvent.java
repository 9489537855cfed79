/*
 * Event type whose constructor takes a flag but keeps no state.
 */
package app.events.types;

import app.events.Event;

public class FlagEvent extends Event {

    public FlagEvent(boolean cancelFlags) {
    }
}
