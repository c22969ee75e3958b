package com.app.cache.reflect;

/**
 * Receives the events of {@link JsonBinder}. A method that returns false stops the walk.
 */
public interface JsonHandler {
    boolean beginObject(String fieldName);

    boolean endObject(String fieldName);

    boolean beginArray(String fieldName);

    boolean endArray(String fieldName);

    boolean value(String fieldName, String text);
}
