package app.events;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Process-wide registry of subscriptions, reached through getInstance().
 */
public final class EventBus {

    public static EventBus instance;

    /**
     * Used to store subscriptions grouped by event type
     */
    public final ConcurrentHashMap<Class, ArrayList<Subscription>> subscriptions;

    // guards the subscriptions while registering and posting
    public final ReadWriteLock lock;
    // guards the listeners waiting for registration
    public final ReadWriteLock pendingLock;
    public final ArrayList<Subscriber> pendingListeners;

    public EventBus() {
        subscriptions = new ConcurrentHashMap<>();
        lock = new ReentrantReadWriteLock();
        pendingLock = new ReentrantReadWriteLock();

        pendingListeners = new ArrayList<>();
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Registers the listeners that were queued while the bus was busy.
     */
    public void registerPending() {
        ArrayList<Subscriber> queued;
        pendingLock.writeLock().lock();
        try {
            queued = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        } finally {
            pendingLock.writeLock().unlock();
        }
        queued.forEach(Subscriber::register);
    }

    /**
     * Orders by descending priority: HIGHEST (4) against LOW (1) gives 1 - 4 = -3, so HIGHEST
     * sorts first.
     */
    public static int comparePriority(Subscription lhs, Subscription rhs) {
        return rhs.annotation.priority().value - lhs.annotation.priority().value;
    }
}
