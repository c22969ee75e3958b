package com.product.licensing.client;

/**
 * A mode of the feedback job, and what activating it does.
 */
public final class Descriptor {
    public static final Descriptor DEFAULT = new Descriptor("default", () -> { });

    private final String name;
    private final Runnable action;

    public Descriptor(String name, Runnable action) {
        this.name = name;
        this.action = action;
    }

    public void activate() {
        action.run();
    }

    @Override
    public String toString() {
        return name;
    }
}
