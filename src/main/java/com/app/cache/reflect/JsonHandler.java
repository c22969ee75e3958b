package com.app.cache.reflect;

/**
 * Receives the events of {@link JsonBinder}. A method that returns false stops the walk.
 */
public interface JsonHandler {
    default boolean beginObject(String fieldName) {
        return true;
    }

    default boolean endObject(String fieldName) {
        return true;
    }

    default boolean beginArray(String fieldName) {
        return true;
    }

    default boolean endArray(String fieldName) {
        return true;
    }

    boolean value(String fieldName, String text);
}
