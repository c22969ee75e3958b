package com.app.cache.reflect;

import java.util.Objects;

/**
 * Collects the first scalar value of the named field (any field when the name is null) and stops.
 */
final class FieldHolder implements JsonHandler {
    private final String fieldName;
    private final FieldSpec spec;
    Object sessionContext;

    FieldHolder(String fieldName, FieldSpec spec) {
        this.fieldName = fieldName;
        this.spec = spec;
    }

    @Override
    public boolean value(String name, String text) {
        if (fieldName != null && !Objects.equals(fieldName, name)) {
            return true;
        }
        sessionContext = spec.convert(text);
        return false;
    }
}
