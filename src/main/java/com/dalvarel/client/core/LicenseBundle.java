/*
 * Looks up the licence dialog's messages through the plug-in's shared message lookup, which
 * formats any parameters the same way.
 */
package com.dalvarel.client.core;

import com.app.plugin.core.Strings2;

/**
 * The licence dialog's messages.
 */
public final class LicenseBundle {
    private LicenseBundle() {
    }

    public static String message(String key, Object... params) {
        return Strings2.message(key, params);
    }
}
