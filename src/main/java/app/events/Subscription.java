/*
 * Pairs a listener object with one of its annotated handler methods and that method's Subscribe
 * settings. Equality and hashing use only the listener and the method, so registering the same
 * listener again finds the existing entry and adds no duplicate, whatever its annotation says.
 */
package app.events;

import java.lang.reflect.Method;
import java.util.Objects;

public class Subscription {

    public final Subscriber listener;
    public final Subscribe annotation;
    public final Method method;

    public Subscription(EventBus eventBus, Subscriber listener, Subscribe annotation, Method method, EventContext other) {
        this.listener = listener;
        this.annotation = annotation;
        this.method = method;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || Subscription.class != o.getClass()) {
            return false;
        }

        Subscription that = (Subscription) o;
        if (!Objects.equals(listener, that.listener)) {
            return false;
        }
        if (!Objects.equals(method, that.method)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(listener, method);
    }
    
}
