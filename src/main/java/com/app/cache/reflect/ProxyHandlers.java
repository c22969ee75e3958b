package com.app.cache.reflect;

import java.lang.reflect.InvocationHandler;

/**
 * The handler of the probe function: it hands back the licence text with its signature cut off, a
 * text that can never verify.
 */
final class ProxyHandlers {
    static final InvocationHandler handler = (proxy, method, args) -> {
        String text = args == null || args.length == 0 ? null : String.valueOf(args[0]);
        int colon = text == null ? -1 : text.lastIndexOf(':');
        return colon < 0 ? text : text.substring(0, colon);
    };

    private ProxyHandlers() {
    }
}
