package app.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Subscribes to the certain type of events.
 * Should be applied to methods of classes implementing <code>Subscriber</code> interface with a single 
 * parameter of specified event type.
 * It is possible to create multiple subscribers for the same event type.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe {
    
    // Higher priority handlers run earlier within the same event type.
    Priority priority() default Priority.NORMAL;

    // When true, the handler still runs after the event was cancelled.
    boolean ignoreCancelled() default false;
}
