package com.m.m.m.Z.engine;

/**
 * The name of a value that a dialog model holds and publishes.
 */
public final class DialogKey {
    public static final DialogKey STATUS = new DialogKey("status");

    private final String name;

    public DialogKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
