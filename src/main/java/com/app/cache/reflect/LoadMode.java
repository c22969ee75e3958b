package com.app.cache.reflect;

/**
 * What a licence request asks for: the licences the account has, a free licence, or a trial.
 */
public enum LoadMode {
    LIST,
    FREE,
    TRIAL
}
