package com.bean.introspect;

/**
 * The owner of an introspection: it says which {@code IntrospectionFeature} bits are on.
 */
public interface Host {
    int getFeatures();
}
