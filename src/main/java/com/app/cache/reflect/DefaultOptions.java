package com.app.cache.reflect;

/**
 * Asks whether a licence is one that needs no server check, such as a perpetual fallback licence.
 * All such queries are equal.
 */
public final class DefaultOptions {
    @Override
    public boolean equals(Object o) {
        return o instanceof DefaultOptions;
    }

    @Override
    public int hashCode() {
        return DefaultOptions.class.hashCode();
    }
}
