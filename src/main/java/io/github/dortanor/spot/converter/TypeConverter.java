package io.github.dortanor.spot.converter;

/**
 * Converter class for spot
 */
public abstract class TypeConverter<T1, T2> {

    /**
     * Convert from T1 type to supported primitive type(T2)
     */
    public abstract T2 convertToSupportedType(T1 value);

    /**
     * Inverse of convertToSupportedType: turns the stored T2 value back into T1.
     */
    public abstract T1 convertFromSupportedType(T2 supportedValue);
}
