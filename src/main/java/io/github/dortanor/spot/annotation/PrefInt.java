package io.github.dortanor.spot.annotation;

import io.github.dortanor.spot.converter.IntegerTypeConverter;
import io.github.dortanor.spot.converter.TypeConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Defined on int field to create field in Pref
 */
@Target(ElementType.FIELD)
public @interface PrefInt {

    String name();

    /**
     * Value used when nothing is stored under name.
     */
    int defaultValue() default 0;

    /**
     * Converter between the field type and int.
     */
    Class<? extends TypeConverter> converter() default IntegerTypeConverter.class;
}
