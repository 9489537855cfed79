/*
 * Text event type; it keeps neither string passed to its constructor.
 */
package app.events.types;

import app.events.Event;

public class TextEvent extends Event {

    public TextEvent(String result, String preview) {

    }

}
