package com.app.cache.reflect;

/**
 * Where a sign-in was started from.
 */
public enum ConsentSource {
    OTHER
}
