/*
 * Builds LicenseEvents in one of three states: ready with a value, loading with an optional cancel
 * hook, or failed with the error; the fields a state does not use are left null.
 */
package com.m.m.m.Z.engine;

/**
 * Makes the values of dialog models.
 */
public final class EventFactory {
    private EventFactory() {
    }

    public static <T> LicenseEvent<T> of(T value) {
        return new LicenseEvent<>(LicenseEvent.State.READY, value, null, null);
    }

    public static <T> LicenseEvent<T> loading(Runnable onCancel) {
        return new LicenseEvent<>(LicenseEvent.State.LOADING, null, null, onCancel);
    }

    public static <T> LicenseEvent<T> failed(Throwable error) {
        return new LicenseEvent<>(LicenseEvent.State.ERROR, null, error, null);
    }
}
