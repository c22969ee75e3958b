package com.app.plugin.core;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The plug-in's messages, from the {@code messages.Strings2} bundle when the plug-in ships one; a key
 * with no entry formats itself.
 */
public final class Strings2 {
    private static final String BUNDLE = "messages.Strings2";

    private Strings2() {
    }

    public static String message(String key, Object... params) {
        String pattern = key;
        try {
            pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException ignored) {
            // no entry: the key is the pattern
        }
        return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
    }

    public static String get(String key, Object... params) {
        return message(key, params);
    }

    public static String resolve(String key) {
        return message(key);
    }

    public static String decode(String key, String param) {
        return message(key, param);
    }
}
