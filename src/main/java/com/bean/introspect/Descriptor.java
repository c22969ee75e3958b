package com.bean.introspect;

/**
 * What introspection found for a type: its properties and, when collected, its constructors.
 */
public final class Descriptor {
    public final Class<?> type;
    public final Property[] properties;
    public final ReflectionBridge constructors;

    Descriptor(Class<?> type, Property[] properties, ReflectionBridge constructors) {
        this.type = type;
        this.properties = properties;
        this.constructors = constructors;
    }
}
