package com.vendor.plugin.core;

import com.app.common.action.ActionContext;

/**
 * A product's entry in a licence: what it grants, whether it is a trial and whether it is on.
 */
public final class EntryInfo {
    private final ActionContext context;
    private final boolean trial;
    private final boolean enabled;

    public EntryInfo(ActionContext context, boolean trial, boolean enabled) {
        this.context = context;
        this.trial = trial;
        this.enabled = enabled;
    }

    public ActionContext getContext() {
        return context;
    }

    /** Whether the entry is a running trial. */
    public boolean isActive() {
        return trial;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
