package com.app.cache.reflect;

/**
 * The service the feedback job asks about its next run.
 */
public interface RemoteStateClient {
    /** How long to wait before the next run, in milliseconds. */
    long getTimeout();
}
