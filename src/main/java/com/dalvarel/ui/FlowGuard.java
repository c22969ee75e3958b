package com.dalvarel.ui;

import com.app.plugin.core.AppContext;

/**
 * The application contexts a dialog flow was opened with; null outside such a flow.
 */
public final class FlowGuard {
    private static volatile AppContext[] current;

    private FlowGuard() {
    }

    public static AppContext[] current() {
        return current;
    }
}
