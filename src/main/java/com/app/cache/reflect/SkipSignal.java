package com.app.cache.reflect;

/**
 * Ends a {@link JsonBinder} walk early once the handler has what it needs.
 */
final class SkipSignal extends RuntimeException {
    SkipSignal() {
        super(null, null, false, false);
    }
}
