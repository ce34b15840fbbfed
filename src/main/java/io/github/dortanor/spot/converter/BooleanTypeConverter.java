package io.github.dortanor.spot.converter;

/**
 * Default converter for Boolean fields: the stored value is the field's value.
 */
public class BooleanTypeConverter extends TypeConverter<Boolean, Boolean> {

    @Override
    public Boolean convertToSupportedType(Boolean value) {
        return value;
    }

    @Override
    public Boolean convertFromSupportedType(Boolean supportedValue) {
        return supportedValue;
    }
}
