package com.m.m.m.Z.engine;

/**
 * A step that runs when the one before it is done.
 */
public interface Callback {
    void apply();
}
