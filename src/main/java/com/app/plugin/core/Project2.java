package com.app.plugin.core;

import java.util.Objects;

/**
 * A licensed product: its code and its display name.
 */
public class Project2 {
    /** The IDE itself, the product the plug-in licenses when no other is named. */
    public static final Project2 DEFAULT = new Project2(System.getProperty("idea.product.code", "IDE"),
            System.getProperty("idea.product.name", "IDE"));

    private final String code;
    private final String name;

    protected Project2(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public static Project2 of(String code, String name, long key) {
        return new Project2(code, name);
    }

    public String getId() {
        return code;
    }

    public String getKey() {
        return code;
    }

    public String getProductCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String label() {
        return name;
    }

    /** Whether the product takes licences through tickets. */
    public boolean isTicketsEnabled() {
        return true;
    }

    /** Whether the product takes licence keys. */
    public boolean isBundlesEnabled() {
        return true;
    }

    public boolean isActive() {
        return this != DEFAULT;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Project2 && code.equals(((Project2) o).code);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(code);
    }

    @Override
    public String toString() {
        return code;
    }
}
