package com.m.m.m.Z.engine;

/**
 * The markers of the wizard flow; a flow always has them.
 */
final class Flags {
    private static volatile String[] flags = new String[3];

    private Flags() {
    }

    static String[] get() {
        return flags;
    }

    static void set(String[] value) {
        flags = value;
    }
}
