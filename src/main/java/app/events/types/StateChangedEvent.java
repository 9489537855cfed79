/*
 * Event carrying a single enabled or disabled state as a boolean.
 */
package app.events.types;

import app.events.Event;

public class StateChangedEvent extends Event {

    public final boolean enabled;

    public StateChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
