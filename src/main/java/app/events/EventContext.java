/*
 * Empty abstract type that the Subscription constructor takes as its last parameter.
 */
package app.events;

public abstract class EventContext {
}
