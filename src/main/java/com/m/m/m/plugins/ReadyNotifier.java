package com.m.m.m.plugins;

import com.app.cache.reflect.Session;
import com.app.plugin.core.AppContext;
import com.intellij.openapi.application.Application;

import java.util.function.Consumer;

/**
 * Hands the signed-in session to a consumer once the application is ready; runs the fallback when
 * the application is gone.
 */
final class ReadyNotifier implements ReadyCallback {
    private final Consumer<? super AuthSession> consumer;
    private final Runnable onDisposed;

    ReadyNotifier(Consumer<? super AuthSession> consumer, Runnable onDisposed) {
        this.consumer = consumer;
        this.onDisposed = onDisposed;
    }

    @Override
    public void onReady(Application application) {
        Session session = AppContext.getContext();
        consumer.accept(session instanceof AuthSession ? (AuthSession) session : null);
    }

    @Override
    public void onDisposed() {
        onDisposed.run();
    }
}
