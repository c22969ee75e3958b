package com.app.ide.core;

import com.app.cache.reflect.AssetException;

/**
 * A request that was cancelled, by the user or the server; a recoverable one may be retried.
 */
public class CancelException extends AssetException {
    private final boolean recoverable;
    private final String details;

    public CancelException(String message, boolean recoverable, String details) {
        super(message);
        this.recoverable = recoverable;
        this.details = details;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

    public String getDetails() {
        return details;
    }
}
