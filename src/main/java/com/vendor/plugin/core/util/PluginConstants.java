package com.vendor.plugin.core.util;

/**
 * Facts about this plug-in.
 */
public final class PluginConstants {
    /** The plug-in's id in the host's plugin list. */
    public static final String PLUGIN_ID = "com.m.m.m.security";

    private PluginConstants() {
    }
}
