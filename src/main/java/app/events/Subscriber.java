package app.events;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public interface Subscriber {

    default void register() {

        EventBus eventBus = EventBus.getInstance();
        ReadWriteLock lock, pendingLock;
        lock = eventBus.lock;
        pendingLock = eventBus.pendingLock;

        // If the bus is locked, this listener is queued in pendingListeners and registered once
        // the post holding the bus ends.
        if (!lock.writeLock().tryLock()) {
            // bus is busy: queue the listener instead of registering it now
            pendingLock.writeLock().lock();
            try {
                eventBus.pendingListeners.add(this);
            } finally {
                pendingLock.writeLock().unlock();
            }
            // The post may have ended before the listener was queued: then register it now.
            if (!((ReentrantReadWriteLock) lock).isWriteLocked()) {
                eventBus.registerPending();
            }

        } else {
            // The lock is released even when a listener method is refused partway through.
            try {
                // Only methods declared directly on this class are scanned; inherited ones are not.
                Method[] methods = this.getClass().getDeclaredMethods();
                for (Method method : methods) {

                    Subscribe annotation = method.getAnnotation(Subscribe.class);
                    if (annotation == null) {
                        continue;
                    }

                    Class[] params = method.getParameterTypes();

                    // Each annotated method must take exactly one parameter, otherwise registration
                    // throws partway through.
                    if (params.length != 1) {
                        throw new IllegalArgumentException("Param lenght is not correct");
                    }
                    if (!Event.class.isAssignableFrom(params[0])) {
                        throw new IllegalArgumentException("Param type is not correct");
                    }

                    // The declared parameter type is the key, so the method receives events of that
                    // class and its subclasses.
                    Class eventType = params[0];
                    ArrayList<Subscription> subs = eventBus.subscriptions.get(eventType);

                    if (subs == null) {

                        subs = new ArrayList<>();
                        eventBus.subscriptions.put(eventType, subs);
                    }

                    Subscription sub = new Subscription(eventBus, this, annotation, method, null);
                    boolean mustAddSubscription = true;

                    boolean done = false;
                    Iterator<Subscription> iterator = subs.iterator();
                    // Stops at the first equal entry, which means this listener method is already
                    // registered.
                    while (!done && iterator.hasNext()) {
                        Subscription subsSub = iterator.next();
                        if (subsSub == null) {
                            iterator.remove();
                        }
                        if (sub.equals(subsSub)) {
                            mustAddSubscription = false;
                            done = true;
                        }
                    }

                    if (mustAddSubscription) {
                        subs.add(sub);
                        // Re-sorts after every insert to keep handler order by priority.
                        subs.sort(EventBus::comparePriority);
                    }
                }

            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Removes this listener's subscriptions, and this listener from the queue if it waits there.
     */
    default void unregister() {
        EventBus eventBus = EventBus.getInstance();
        eventBus.pendingLock.writeLock().lock();
        try {
            eventBus.pendingListeners.remove(this);
        } finally {
            eventBus.pendingLock.writeLock().unlock();
        }
        eventBus.lock.writeLock().lock();
        try {
            eventBus.subscriptions.values().forEach(subs -> subs.removeIf(sub -> sub.listener == this));
        } finally {
            eventBus.lock.writeLock().unlock();
        }
        // Listeners queued while this held the bus are registered once it is free.
        eventBus.registerPending();
    }
}
