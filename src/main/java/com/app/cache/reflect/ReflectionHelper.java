package com.app.cache.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Argument arrays and numbered member look-ups for the plug-in's reflective calls.
 *
 * <p>The table that maps a number and key to a member is produced when the plug-in is packed and is
 * not part of these sources, so no number resolves here: a look-up throws.
 */
public class ReflectionHelper {
    protected ReflectionHelper() {
    }

    public static Object[] args(Object... arguments) {
        return arguments;
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Object[] emptyArgs() {
        return noArgs();
    }

    public static Object[] pack(Object... arguments) {
        return arguments;
    }

    public static Object[] packArguments(Object... arguments) {
        return arguments;
    }

    public static Object[] buildArguments(Object... arguments) {
        return arguments;
    }

    public static Method resolve(long id, long key) {
        throw new IllegalStateException("No method table: " + Long.toHexString(id) + "/" + Long.toHexString(key));
    }

    public static Method method(long id, long key) {
        return resolve(id, key);
    }

    public static Method findMethod(long id, long key) {
        return resolve(id, key);
    }

    public static Method resolveMethod(long id, long key) {
        return resolve(id, key);
    }

    public static Field field(long id, long key) {
        throw new IllegalStateException("No field table: " + Long.toHexString(id) + "/" + Long.toHexString(key));
    }
}
