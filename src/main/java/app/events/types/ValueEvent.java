/*
 * Event carrying one integer value in a public final field.
 */
package app.events.types;

import app.events.Event;

public class ValueEvent extends Event {

    public final int value;

    public ValueEvent(int value) {
        this.value = value;
    }

}
