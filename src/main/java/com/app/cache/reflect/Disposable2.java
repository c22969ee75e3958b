package com.app.cache.reflect;

/**
 * A state that frees what it holds when another replaces it.
 */
public interface Disposable2 {
    void dispose();
}
