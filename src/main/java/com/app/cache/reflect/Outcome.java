/*
 * An immutable result of a piece of work: a value, an error or a cancellation, each built by its
 * own factory.
 */
package com.app.cache.reflect;

/**
 * How a piece of work ended, or that it is still running (intermediate).
 */
public final class Outcome<T> {
    private final T value;
    private final Throwable error;
    private final boolean cancelled;
    private final boolean intermediate;

    private Outcome(T value, Throwable error, boolean cancelled, boolean intermediate) {
        this.value = value;
        this.error = error;
        this.cancelled = cancelled;
        this.intermediate = intermediate;
    }

    /**
     * A success may carry a null value, so a caller tells it from a failure by a null error and
     * from a cancellation by isCancelled.
     */
    public static <T> Outcome<T> success(T value) {
        return new Outcome<>(value, null, false, false);
    }

    /**
     * The value stays null, so a null error here would look the same as a success with a null
     * value.
     */
    public static <T> Outcome<T> failure(Throwable error) {
        return new Outcome<>(null, error, false, false);
    }

    public static <T> Outcome<T> cancelled() {
        return new Outcome<>(null, null, true, false);
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }
}
