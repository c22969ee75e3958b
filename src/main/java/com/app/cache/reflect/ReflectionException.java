package com.app.cache.reflect;

/**
 * Work that could not be set up.
 */
public class ReflectionException extends Exception {
    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
