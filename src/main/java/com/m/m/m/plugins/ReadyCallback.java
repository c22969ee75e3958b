package com.m.m.m.plugins;

import com.intellij.openapi.application.Application;

/**
 * Told when the application is ready, or that it was disposed before.
 */
@FunctionalInterface
interface ReadyCallback {
    void onReady(Application application);

    default void onDisposed() {
    }
}
