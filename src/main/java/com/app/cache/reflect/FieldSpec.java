package com.app.cache.reflect;

/**
 * Turns the text of a scalar JSON value into the value kept for a field.
 */
public interface FieldSpec {
    Object convert(String text);
}
