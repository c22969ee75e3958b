package com.m.m.m.Z.engine;

/**
 * The values of a subscription sync.
 */
final class SyncKeys {
    static final DialogKey<Object> STATUS = new DialogKey<>("sync.status");
    static final DialogKey<Object> ERROR = new DialogKey<>("sync.error");

    private SyncKeys() {
    }
}
