package io.github.dortanor.spot.converter;

/**
 * Default converter for Integer fields: the stored value is the field's value.
 */
public class IntegerTypeConverter extends TypeConverter<Integer, Integer> {

    @Override
    public Integer convertToSupportedType(Integer value) {
        return value;
    }

    @Override
    public Integer convertFromSupportedType(Integer supportedValue) {
        return supportedValue;
    }
}
