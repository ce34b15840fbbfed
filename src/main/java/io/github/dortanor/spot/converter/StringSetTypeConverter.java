package io.github.dortanor.spot.converter;

import java.util.Set;

/**
 * Default converter for Set<String> fields: the stored value is the field's value.
 */
public class StringSetTypeConverter extends TypeConverter<Set<String>, Set<String>> {

    @Override
    public Set<String> convertToSupportedType(Set<String> value) {
        return value;
    }

    @Override
    public Set<String> convertFromSupportedType(Set<String> supportedValue) {
        return supportedValue;
    }
}
