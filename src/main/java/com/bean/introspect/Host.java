package com.bean.introspect;

/**
 * The owner of an introspection: it says which {@code JSON.Feature} bits are on.
 */
public interface Host {
    int getFeatures();
}
