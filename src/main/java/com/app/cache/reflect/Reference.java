package com.app.cache.reflect;

import java.util.concurrent.Callable;

/**
 * Something that can be loaded by a path or code, such as a sign-in by code.
 */
public interface Reference<T> {
    /** The title of what is loaded; null when it has none. */
    String getName();

    boolean isAvailable();

    /** The work that loads it. */
    Callable<T> load(String path) throws ReflectionException;
}
