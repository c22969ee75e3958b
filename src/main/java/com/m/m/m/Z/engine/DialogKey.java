package com.m.m.m.Z.engine;

/**
 * The name of a value of type {@code T} that a dialog model holds and publishes.
 */
public final class DialogKey<T> {
    public static final DialogKey<LicenseEvent<?>> STATUS = new DialogKey<>("status");

    private final String name;

    public DialogKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
