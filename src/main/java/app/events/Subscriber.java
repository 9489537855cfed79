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
                if (!params[0].getClass().isInstance(Event.class)) {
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

            lock.writeLock().unlock();
        }
    }
}
