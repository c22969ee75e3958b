package com.app.cache.reflect;

import java.util.function.Consumer;

/**
 * A ticket request: its body and who is told the outcome (null when it failed).
 */
public final class ActionRequest {
    private final String body;
    private final Consumer<Object> callback;

    @SuppressWarnings("unchecked")
    public ActionRequest(String body, Consumer<?> callback) {
        this.body = body;
        this.callback = (Consumer<Object>) callback;
    }

    void complete(Object outcome) {
        callback.accept(outcome);
    }
}
