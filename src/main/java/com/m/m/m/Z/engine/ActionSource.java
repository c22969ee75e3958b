package com.m.m.m.Z.engine;

import java.util.function.Consumer;

/**
 * A step of the licence wizard: its listeners hear its values, and the wizard publishes values to it.
 */
public interface ActionSource {
    void addListener(Object key, Consumer<?> subscriber, short keyHigh, int keyMiddle, int keyLow);

    void subscribe(Object key, long token, Object value);
}
