package com.m.m.m.Z.engine;

import com.app.ide.core.tasks.LoginState;

/**
 * A value of a dialog model as it stands: ready with a value, still loading, or failed.
 */
public final class LicenseEvent<T> {
    enum State {
        READY, LOADING, ERROR
    }

    private final State state;
    private final T value;
    private final Throwable error;
    private final Runnable onCancel;

    LicenseEvent(State state, T value, Throwable error, Runnable onCancel) {
        this.state = state;
        this.value = value;
        this.error = error;
        this.onCancel = onCancel;
    }

    /** The state the value stands for, such as a sign-in state; null while loading or failed. */
    public Object getState() {
        return value;
    }

    /** The sign-in state the value stands for, or null when it stands for none. */
    public LoginState getLoginState() {
        return value instanceof LoginState ? (LoginState) value : null;
    }

    /** Whether work on the value is still running, so that no other may start. */
    public boolean isBlocked() {
        return isLoading();
    }

    public T getValue() {
        return value;
    }

    public T getPayload() {
        return value;
    }

    /** Whether the value ended in an error. */
    public boolean isClosed() {
        return isError();
    }

    public Throwable getError() {
        return error;
    }

    public boolean isLoading() {
        return state == State.LOADING;
    }

    public boolean isPending() {
        return isLoading();
    }

    public boolean isBusy() {
        return isLoading();
    }

    public boolean isError() {
        return state == State.ERROR;
    }

    /** Stops the work a loading value waits for. */
    public void cancel() {
        if (onCancel != null) {
            onCancel.run();
        }
    }
}
