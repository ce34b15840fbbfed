package io.github.dortanor.spot.annotation;

import io.github.dortanor.spot.converter.LongTypeConverter;
import io.github.dortanor.spot.converter.TypeConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Defined on long field to create field in Pref
 */
@Target(ElementType.FIELD)
public @interface PrefLong {

    String name();

    /**
     * Value used when nothing is stored under name.
     */
    long defaultValue() default 0l;

    /**
     * Converter between the field type and long.
     */
    Class<? extends TypeConverter> converter() default LongTypeConverter.class;
}
