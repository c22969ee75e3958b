package com.bean.introspect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Gathers the members of one property while a class is walked; a plain getter wins over an
 * alternate ("is") one.
 */
final class PropertyHolder {
    private final String name;
    private Field field;
    private Method getter;
    private Method alternateGetter;
    private Method setter;

    PropertyHolder(String name) {
        this.name = name;
    }

    void withField(Field f) {
        field = f;
    }

    void withGetter(Method m) {
        getter = m;
    }

    void withAlternateGetter(Method m) {
        alternateGetter = m;
    }

    void withSetter(Method m) {
        setter = m;
    }

    Property build() {
        return new Property(name, field, getter != null ? getter : alternateGetter, setter);
    }
}
