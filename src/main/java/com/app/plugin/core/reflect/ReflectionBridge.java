package com.app.plugin.core.reflect;

import com.app.cache.reflect.ReflectionHelper;

/**
 * The same argument arrays and numbered look-ups as {@link ReflectionHelper}, under the name some
 * callers use.
 */
public final class ReflectionBridge extends ReflectionHelper {
    private ReflectionBridge() {
    }

    public static Object[] arguments(Object... arguments) {
        return arguments;
    }
}
