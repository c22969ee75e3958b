package com.app.ide.core.tasks;

/**
 * A snapshot of a task's progress: when it was taken and on which thread.
 */
public record TaskStatus(long timeMillis, String thread) {
    static TaskStatus current() {
        return new TaskStatus(System.currentTimeMillis(), Thread.currentThread().getName());
    }
}
