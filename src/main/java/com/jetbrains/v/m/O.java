package com.jetbrains.v.m;

/**
 * A mutable holder of one value.
 */
public class O<T> {
    private T value;

    public O(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
