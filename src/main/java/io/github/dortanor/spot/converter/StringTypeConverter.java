package io.github.dortanor.spot.converter;

/**
 * Default converter for String fields: the stored value is the field's value.
 */
public class StringTypeConverter extends TypeConverter<String, String> {

    @Override
    public String convertToSupportedType(String value) {
        return value;
    }

    @Override
    public String convertFromSupportedType(String supportedValue) {
        return supportedValue;
    }
}
