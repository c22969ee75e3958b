package com.app.plugin.core;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.product.remote.model.RemoteModel;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task once after a delay on the application's scheduled executor, and logs model changes.
 */
public final class Scheduler {
    private static final Logger LOG = Logger.getInstance(Scheduler.class);

    private Scheduler() {
    }

    public static ScheduledFuture<?> schedule(long delayMillis, Runnable task, long key) {
        return AppExecutorUtil.getAppScheduledExecutorService().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> schedule(long delayMillis, Runnable task) {
        return schedule(delayMillis, task, 0L);
    }

    /** Logs that the model of the titled state changed at the given time. */
    public static void record(String title, RemoteModel model, Date time) {
        LOG.info(title + ": " + model + " changed at " + time);
    }
}
