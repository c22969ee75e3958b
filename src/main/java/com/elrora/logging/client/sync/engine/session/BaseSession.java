package com.elrora.logging.client.sync.engine.session;

import com.m.m.m.Z.engine.Batch;
import com.m.m.m.Z.engine.Callback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A link in a chain of callbacks that owns named batches of work. A flag tells whether the batch
 * of that name has had work submitted.
 */
abstract class BaseSession<T extends Callback> {
    protected static final String batchId = "batch";
    protected static final String syncId = "sync";
    protected static final String actionId = "action";
    protected static final String flagX = batchId;
    protected static final String flagY = actionId;

    protected final T next;
    private final Map<String, Batch> batches = new LinkedHashMap<>();

    protected BaseSession(T next) {
        this.next = next;
    }

    /** Hands the batch of that name, made on first use, to the action. */
    protected void dispatch(String id, Consumer<Batch> action, short keyHigh, int keyMiddle, int keyLow) {
        action.accept(batches.computeIfAbsent(id, Batch::new));
    }

    /** Whether the batch of that name has had work submitted; null when there is no such batch. */
    protected Object readFlag(short keyHigh, int keyMiddle, int keyLow, String flag) {
        Batch batch = batches.get(flag);
        return batch == null ? null : batch.isSubmitted();
    }
}
