/*
 * Gathers an event's field-value pairs in the order added, for one log call.
 */
package com.elrora.logging.events;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.EventPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the field values of one usage event in order.
 */
final class EventPairBuilder {
    private final List<EventPair<?>> pairs = new ArrayList<>();

    <T> EventPairBuilder add(EventField<T> field, T value, long key) {
        pairs.add(field.with(value));
        return this;
    }

    List<EventPair<?>> build() {
        // The list is an unmodifiable copy, so later add calls do not change a list already built.
        return List.copyOf(pairs);
    }
}
