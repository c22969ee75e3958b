package com.m.m.m.plugins;

import com.intellij.ide.AppLifecycleListener;

/**
 * Runs a task once the application has started.
 */
final class DeferredStartupListener implements AppLifecycleListener {
    private final Runnable task;

    DeferredStartupListener(Runnable task) {
        this.task = task;
    }

    @Override
    public void appStarted() {
        task.run();
    }
}
