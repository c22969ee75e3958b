package com.app.cache.reflect;

import com.app.plugin.core.Project2;

/**
 * The settings of a feedback job: its name, its product and whether it is on.
 */
public final class Wrapper {
    private final String name;
    private final Project2 host;
    private volatile boolean enabled;

    public Wrapper(String name, Project2 host) {
        this.name = name;
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public Project2 getHost() {
        return host;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
