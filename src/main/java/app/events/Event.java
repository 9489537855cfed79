/*
 * Dispatches an event by reflection to registered handler methods, holding the bus write lock for
 * the whole pass. Types are visited from Event down to the event's own class, so handlers of
 * broader types run first, and within each type the stored list order applies.
 */
package app.events;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Event {

    /**
     * Once set, by the poster or by a handler, every later handler in this post is skipped unless
     * its annotation sets ignoreCancelled.
     */
    public boolean cancelled = false;

    public void post() {
        EventBus eventBus = EventBus.getInstance();
        eventBus.lock.writeLock().lock();
        try {
            // collect the event's class hierarchy, most general type first
            ArrayList<Class> eventTypes = new ArrayList<>();
            Class eventType = getClass();
            eventTypes.add(eventType);
            // For StopEvent the loop adds Event and stops, and reversing gives Event then
            // StopEvent; Object is never included.
            do {
                eventType = eventType.getSuperclass();
                eventTypes.add(eventType);
            } while (eventType != Event.class);
            Collections.reverse(eventTypes);

            for (Class type : eventTypes) {
                ArrayList<Subscription> subs = eventBus.subscriptions.get(type);
                if (subs == null) {
                    continue;
                }
                for (Subscription sub : subs) {
                    if (sub != null) {
                        try {
                            if (cancelled && !sub.annotation.ignoreCancelled()) {
                                continue;
                            }
                            sub.method.invoke(sub.listener, this);
                        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                            // A failing handler is logged and the remaining handlers still run.
                            Logger.getLogger(EventBus.class.getName()).log(Level.SEVERE, null, e);
                        }
                    }
                }
            }
        } finally {
            eventBus.lock.writeLock().unlock();
        }
        // Listeners queued by other threads while this post held the bus are registered once it
        // is free.
        if (!((ReentrantReadWriteLock) eventBus.lock).isWriteLockedByCurrentThread()) {
            eventBus.registerPending();
        }
    }
}
