package com.app.ide.core.tasks;

import com.app.cache.reflect.Outcome;
import com.m.m.m.plugins.AuthSession;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The sign-in through the browser that waits for the user's consent; it ends with the session or
 * when it is cancelled.
 */
final class ConsentSession extends TaskBase {
    private volatile boolean done;
    private volatile Future<?> future;

    ConsentSession(OtherSession owner, Callable<AuthSession> signIn) {
        super(owner);
        future = submit(signIn, (short) 0, 0, 0);
    }

    @Override
    protected void start(Outcome<AuthSession> outcome) {
        done = true;
        listeners.forEach(listener -> listener.onResult(0L, outcome));
        listeners.forEach(listener -> listener.onFinished(0L, outcome.isCancelled()));
    }

    @Override
    public boolean isDone(long key) {
        return done;
    }

    @Override
    public void cancel(long key) {
        Future<?> running = future;
        if (running != null) {
            running.cancel(true);
        }
        if (!done) {
            start(Outcome.cancelled());
        }
    }

    @Override
    void notifyListeners(long key) {
        listeners.forEach(listener -> listener.onChanged(key, this));
    }
}
