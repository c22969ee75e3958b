package com.bean.json.mapper.core;

/**
 * Switches of bean introspection, kept together as bits of one int.
 */
public enum IntrospectionFeature {
    INCLUDE_STATIC_FIELDS,
    USE_FIELD_MATCHING_GETTERS;

    public int mask() {
        return 1 << ordinal();
    }

    public boolean isEnabled(int features) {
        return (features & mask()) != 0;
    }

    public boolean isDisabled(int features) {
        return !isEnabled(features);
    }
}
