package io.github.dortanor.spot.converter;

/**
 * Default converter for Long fields: the stored value is the field's value.
 */
public class LongTypeConverter extends TypeConverter<Long, Long> {

    @Override
    public Long convertToSupportedType(Long value) {
        return value;
    }

    @Override
    public Long convertFromSupportedType(Long supportedValue) {
        return supportedValue;
    }
}
