package com.app.ide.core.tasks;

import java.util.concurrent.ExecutorService;

/**
 * The sign-in a task runs for, and the executor that runs its work.
 */
public class OtherSession {
    private final LoginService service;
    private final ExecutorService executor;

    public OtherSession(LoginService service, ExecutorService executor) {
        this.service = service;
        this.executor = executor;
    }

    public LoginService getService() {
        return service;
    }

    ExecutorService getExecutor() {
        return executor;
    }
}
