/*
 * Wraps a value as a ready event through EventFactory.of.
 */
package com.m.m.m.Z.engine;

/**
 * Wraps values into events.
 */
final class LicenseEvents {
    private LicenseEvents() {
    }

    static <T> LicenseEvent<T> wrap(T value) {
        return EventFactory.of(value);
    }
}
