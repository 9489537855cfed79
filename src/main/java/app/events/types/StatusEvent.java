/*
 * Status event type without fields; delivery depends on its class alone.
 */
package app.events.types;

import app.events.Event;

public class StatusEvent extends Event {

    public StatusEvent() {
    }

}
