/*
 * Defers a UI action until a project future finishes: a pooled thread waits on the future, then
 * hands the action to the Swing thread along with the application, provided an application exists
 * and is not disposed.
 */
package com.app.cache.reflect;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.Future;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * Runs an action on the Swing thread once the project is open, if the application is running.
 */
final class ImageStateObserver {
    private ImageStateObserver() {
    }

    static void scheduleOnUi(Future<?> projectFuture, Consumer<Application> action) {
        AppExecutorUtil.getAppExecutorService().execute(() -> {
            try {
                // This blocks the pooled thread, not the caller; a failed, interrupted or
                // cancelled future drops the action silently.
                projectFuture.get();
            } catch (Exception e) {
                return;
            }
            Application application = ApplicationManager.getApplication();
            if (application != null && !application.isDisposed()) {
                SwingUtilities.invokeLater(() -> action.accept(application));
            }
        });
    }
}
