package com.m.m.m.Z.engine;

/**
 * A subscription choice the user can turn on: its id and its label.
 */
public final class FlagEntry {
    private final String id;
    private final String label;

    FlagEntry(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
