package io.github.dortanor.spot.annotation;

import io.github.dortanor.spot.converter.FloatTypeConverter;
import io.github.dortanor.spot.converter.TypeConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Defined on float field to create field in Pref
 */
@Target(ElementType.FIELD)
public @interface PrefFloat {

    String name();

    /**
     * Value used when nothing is stored under name.
     */
    float defaultValue() default 0f;

    /**
     * Converter between the field type and float.
     */
    Class<? extends TypeConverter> converter() default FloatTypeConverter.class;
}
