package com.app.plugin.core;

import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task once after a delay on the application's scheduled executor.
 */
public final class Scheduler {
    private Scheduler() {
    }

    public static ScheduledFuture<?> schedule(long delayMillis, Runnable task, long key) {
        return AppExecutorUtil.getAppScheduledExecutorService().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
