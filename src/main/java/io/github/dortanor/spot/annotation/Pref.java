package io.github.dortanor.spot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Defined on class to create Pref object
 */
@Target(ElementType.TYPE)
public @interface Pref {

    /**
     * Required element with no default.
     */
    String name();
}
