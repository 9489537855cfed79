/*
 * Raw frame event type; no payload is stored on the event.
 */
package app.events.types;

import app.events.Event;

public class RawFrameEvent extends Event {

    public RawFrameEvent(byte[] data, boolean less) {

    }
}
