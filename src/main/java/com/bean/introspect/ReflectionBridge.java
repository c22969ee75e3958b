package com.bean.introspect;

import java.lang.reflect.Constructor;

/**
 * The constructors of a type that can create an instance from nothing, a String, an int or a long.
 */
public final class ReflectionBridge {
    public final Class<?> type;
    Constructor<?> noArgsConstructor;
    Constructor<?> stringConstructor;
    Constructor<?> intConstructor;
    Constructor<?> longConstructor;

    ReflectionBridge(Class<?> type) {
        this.type = type;
    }

    void addNoArgsConstructor(Constructor<?> ctor) {
        noArgsConstructor = ctor;
    }

    void addStringConstructor(Constructor<?> ctor) {
        stringConstructor = ctor;
    }

    void addIntConstructor(Constructor<?> ctor) {
        intConstructor = ctor;
    }

    void addLongConstructor(Constructor<?> ctor) {
        longConstructor = ctor;
    }
}
