package io.github.dortanor.spot.converter;

/**
 * Default converter for Float fields: the stored value is the field's value.
 */
public class FloatTypeConverter extends TypeConverter<Float, Float> {

    @Override
    public Float convertToSupportedType(Float value) {
        return value;
    }

    @Override
    public Float convertFromSupportedType(Float supportedValue) {
        return supportedValue;
    }
}
