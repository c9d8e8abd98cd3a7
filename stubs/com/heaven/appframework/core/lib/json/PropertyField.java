// Stand-in for the heaven appframework JSON library, written from this app's calls: marks a field that JsonParser binds.
package com.heaven.appframework.core.lib.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PropertyField {

    /** JSON key of the value. */
    String name();

    /** true: the key may be absent and the field keeps its value; false: a missing key fails the parse. */
    boolean negligible() default false;

    /** Element type of a list field, or type of a nested object; Object means "take it from the field". */
    Class<?> nestedClass() default Object.class;

    /** true: the field is bound also when a subclass of its declaring class is parsed. */
    boolean allowInherit() default false;

    /** Value kind hint (1 int, 2 long, 7 boolean); the field's own type decides the conversion. */
    int token() default 0;
}
