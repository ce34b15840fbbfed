package io.github.dortanor.spot.annotation;

import io.github.dortanor.spot.converter.StringSetTypeConverter;
import io.github.dortanor.spot.converter.TypeConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Defined on String set field to create field in Pref
 */
@Target(ElementType.FIELD)
public @interface PrefStringSet {

    String name();

    /**
     * Unlike the other field annotations, this one offers no defaultValue element.
     */
    Class<? extends TypeConverter> converter() default StringSetTypeConverter.class;
}
