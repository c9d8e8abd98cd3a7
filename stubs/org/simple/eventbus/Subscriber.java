// Stand-in for the simple EventBus library, written from this app's calls: marks a one-argument method that receives events.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /** Events are delivered to the methods whose tag equals the tag they were posted with. */
    String tag() default EventBus.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
