/*
 * Holds one bean property: its name and the field, getter and setter that access it, any of which
 * may be null. A holder gathers these before it builds the property.
 */
package com.bean.introspect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One bean property with the members that read and write it.
 */
public final class Property {
    public final String name;
    public final Field field;
    public final Method getter;
    public final Method setter;

    Property(String name, Field field, Method getter, Method setter) {
        this.name = name;
        this.field = field;
        this.getter = getter;
        this.setter = setter;
    }

    static PropertyHolder createHolder(String name) {
        return new PropertyHolder(name);
    }
}
