package com.jetbrains.v.m;

/**
 * Two values together.
 */
public final class D<A, B> {
    public final A first;
    public final B second;

    public D(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
