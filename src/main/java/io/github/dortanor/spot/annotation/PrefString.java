/*
 * Field annotation giving a String preference its key, a default of "" unless overridden, and a
 * converter class that defaults to StringTypeConverter.
 */
package io.github.dortanor.spot.annotation;

import io.github.dortanor.spot.converter.StringTypeConverter;
import io.github.dortanor.spot.converter.TypeConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Defined on String field to create field in Pref
 */
@Target(ElementType.FIELD)
public @interface PrefString {

    String name();

    String defaultValue() default "";

    Class<? extends TypeConverter> converter() default StringTypeConverter.class;
}
