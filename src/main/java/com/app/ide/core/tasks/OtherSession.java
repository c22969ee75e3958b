package com.app.ide.core.tasks;

import java.util.concurrent.ExecutorService;

/**
 * Where the work of a sign-in task runs.
 */
public class OtherSession {
    private final ExecutorService executor;

    public OtherSession(ExecutorService executor) {
        this.executor = executor;
    }

    ExecutorService getExecutor() {
        return executor;
    }
}
