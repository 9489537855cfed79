/*
 * Payload-free event type; handlers match it by its class only.
 */
package app.events.types;

import app.events.Event;

public class ErrorEvent extends Event {
    public ErrorEvent() {

    }
}
