package com.telnemex.agreement;

/**
 * Switches of the agreement update: {@code isSet} takes the short path that skips the account data,
 * {@code isEnabled} reads the agreement from a good response. The shipped plug-in runs with the first
 * off and the second on.
 */
final class ControlFlags {
    private static volatile boolean set;
    private static volatile boolean enabled = true;

    private ControlFlags() {
    }

    static boolean isSet() {
        return set;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
