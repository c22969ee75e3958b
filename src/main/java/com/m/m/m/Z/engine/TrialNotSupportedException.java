package com.m.m.m.Z.engine;

import com.app.cache.reflect.AssetException;

/**
 * The product offers no way to start a trial.
 */
final class TrialNotSupportedException extends AssetException {
    TrialNotSupportedException(String message) {
        super(message);
    }
}
