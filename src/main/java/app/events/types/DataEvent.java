/*
 * Event type with no fields; listeners react to its class alone.
 */
package app.events.types;

import app.events.Event;

public class DataEvent extends Event {

    public DataEvent(byte[] data, boolean less) {

    }
}
