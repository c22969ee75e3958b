package com.app.cache.reflect;

import java.io.IOException;

/**
 * A payload whose shape {@link JsonBinder} cannot walk.
 */
public class JsonMappingError extends IOException {
    public JsonMappingError(String message) {
        super(message);
    }
}
