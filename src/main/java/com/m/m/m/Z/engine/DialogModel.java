/*
 * Stores dialog values by key and pushes each change to the consumers registered for that key. A
 * new subscriber is called at once with the current value, null when absent, and again on every
 * setValue for that key. subscribePair registers one consumer under two keys, so a change to
 * either key rereads both values. Both maps are concurrent, and the listener lists are
 * copy-on-write, so a consumer may subscribe while a broadcast is running.
 */
package com.m.m.m.Z.engine;

import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The values a dialog shows, by key; a subscriber hears the value now and after every change.
 */
public class DialogModel {
    private final Map<Object, Object> values = new ConcurrentHashMap<>();
    private final Map<Object, List<Consumer<Object>>> subscribers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public void subscribe(Object key, Consumer<?> subscriber, short keyHigh, int keyMiddle, int keyLow) {
        Consumer<Object> consumer = (Consumer<Object>) subscriber;
        subscribers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(consumer);
        consumer.accept(values.get(key));
    }

    public void addListener(Object key, Consumer<?> subscriber, short keyHigh, int keyMiddle, int keyLow) {
        subscribe(key, subscriber, keyHigh, keyMiddle, keyLow);
    }

    /** Publishes the value under the key. */
    public void subscribe(Object key, long token, Object value) {
        setValue(key, token, value);
    }

    /** Tells the subscriber both values now and whenever either changes. */
    public void subscribePair(Object first, Object second, long key, Consumer<Pair> subscriber) {
        Consumer<Object> both = ignored -> subscriber.accept(Pair.create(values.get(first), values.get(second)));
        subscribers.computeIfAbsent(first, k -> new CopyOnWriteArrayList<>()).add(both);
        subscribers.computeIfAbsent(second, k -> new CopyOnWriteArrayList<>()).add(both);
        both.accept(null);
    }

    public void setValue(Object key, long token, Object value) {
        if (value == null) {
            // Null is stored as absence because ConcurrentHashMap rejects null values; getValue
            // then returns null again.
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // Subscribers hear every set, including null, even when the new value equals the old one.
        subscribers.getOrDefault(key, List.of()).forEach(subscriber -> subscriber.accept(value));
    }

    public Object getValue(short keyHigh, int keyMiddle, int keyLow, Object key) {
        return values.get(key);
    }
}
