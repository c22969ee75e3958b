package com.app.ide.core.tasks;

import com.app.cache.reflect.Outcome;
import com.m.m.m.plugins.AuthSession;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * A sign-in task of the login panel: its work runs on the session's executor and its listeners hear
 * its results and its end.
 */
abstract class TaskBase {
    interface Listener {
        void onResult(long key, Outcome<AuthSession> outcome);

        void onFinished(long key, boolean cancelled);

        void onChanged(long key, TaskBase task);
    }

    interface ProgressListener {
        void update(TaskStatus status);
    }

    protected final List<Listener> listeners = new CopyOnWriteArrayList<>();
    protected final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final OtherSession owner;

    TaskBase(OtherSession owner) {
        this.owner = owner;
    }

    protected abstract void start(Outcome<AuthSession> outcome);

    public abstract boolean isDone(long key);

    public abstract void cancel(long key);

    abstract void notifyListeners(long key);

    /** Runs the work; its result or failure starts the outcome. */
    protected Future<?> submit(Callable<AuthSession> work, short keyHigh, int keyMiddle, int keyLow) {
        return owner.getExecutor().submit(() -> {
            try {
                start(Outcome.success(work.call()));
            } catch (Exception e) {
                start(Outcome.failure(e));
            }
        });
    }
}
