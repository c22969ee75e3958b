package com.licensing.client.ide.wizard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * The options the wizard hands to its steps, each given by a supplier.
 */
public final class WizardOptions {
    public static final String MODE = "mode";

    private final Map<String, Supplier<?>> options = new ConcurrentHashMap<>();

    public void configure(short keyHigh, String name, Supplier<?> value, int keyMiddle, int keyLow) {
        options.put(name, value);
    }

    public Object get(String name) {
        Supplier<?> value = options.get(name);
        return value == null ? null : value.get();
    }
}
