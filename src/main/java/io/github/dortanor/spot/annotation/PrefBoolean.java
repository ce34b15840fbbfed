/*
 * Field annotation giving a boolean preference its key, a default of false unless overridden, and
 * a converter class that defaults to BooleanTypeConverter.
 */
package io.github.dortanor.spot.annotation;

import io.github.dortanor.spot.converter.BooleanTypeConverter;
import io.github.dortanor.spot.converter.TypeConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Defined on boolean field to create field in Pref
 */
@Target(ElementType.FIELD)
public @interface PrefBoolean {

    String name();

    boolean defaultValue() default false;

    Class<? extends TypeConverter> converter() default BooleanTypeConverter.class ;
}
