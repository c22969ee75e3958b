package com.app.ide.core;

import com.app.cache.reflect.AssetException;

/**
 * A request the server rejected because the account's session is no longer valid.
 */
public class FailureException extends AssetException {
    public FailureException(String message) {
        super(message);
    }
}
