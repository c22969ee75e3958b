package com.app.cache.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the scalar values of the payload in order: the first with the first spec, each next one
 * with the next of the rest; it stops when every spec has a value.
 */
final class ArraySpec implements JsonHandler {
    private final List<FieldSpec> specs = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    ArraySpec(FieldSpec[] rest, FieldSpec first) {
        specs.add(first);
        specs.addAll(List.of(rest));
    }

    Object[] result() {
        return values.toArray();
    }

    @Override
    public boolean value(String name, String text) {
        values.add(specs.get(values.size()).convert(text));
        return values.size() < specs.size();
    }
}
