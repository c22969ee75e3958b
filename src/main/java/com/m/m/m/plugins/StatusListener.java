package com.m.m.m.plugins;

/**
 * Shows the status line under the plugin list.
 */
public interface StatusListener {
    void setStatusVisible(long key, boolean visible);

    void setStatusText(String text);
}
