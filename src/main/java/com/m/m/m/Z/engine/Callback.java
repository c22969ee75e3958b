package com.m.m.m.Z.engine;

import java.util.function.Consumer;

/**
 * A step that runs when the one before it is done. A callback that is also a settings model holds
 * values under the keys below; a plain one holds none.
 */
public interface Callback {
    DialogKey SUMMARY = new DialogKey("summary");
    DialogKey PRIMARY_OPTION = new DialogKey("primary.option");
    DialogKey SECONDARY_OPTION = new DialogKey("secondary.option");
    DialogKey PRIMARY_DETAILS = new DialogKey("primary.details");
    DialogKey SECONDARY_DETAILS = new DialogKey("secondary.details");

    void apply();

    default Object getValue(short keyHigh, int keyMiddle, int keyLow, Object key) {
        return null;
    }

    default void subscribe(Object key, Consumer<?> subscriber, short keyHigh, int keyMiddle, int keyLow) {
    }

    default void setValue(Object key, long token, Object value) {
    }

    /** Opens the purchase of what the settings describe. */
    default void startPurchase() {
    }
}
