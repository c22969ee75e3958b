package com.m.m.m.Z.engine;

import com.m.m.m.plugins.LicenseConfig;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A dialog model whose values can be derived from others: a bound value follows its source, an
 * updated one is recomputed from two sources.
 */
public class ReportDialog extends DialogModel {
    protected final LicenseConfig config;

    public ReportDialog(LicenseConfig config) {
        this.config = config;
    }

    public void emit(Object key, long token, Object value) {
        setValue(key, token, value);
    }

    public void sendEvent(Object key, short keyHigh, int keyMiddle, Object value, int keyLow) {
        setValue(key, 0L, value);
    }

    public Object resolve(short keyHigh, int keyMiddle, int keyLow, Object key) {
        return getValue(keyHigh, keyMiddle, keyLow, key);
    }

    /** Tells the subscriber the value now and after every change. */
    @SuppressWarnings("unchecked")
    public <T> void emitWithWrapped(DialogKey<T> key, Consumer<T> subscriber, short keyHigh, int keyMiddle, int keyLow) {
        subscribe(key, (Consumer<Object>) value -> subscriber.accept((T) value), keyHigh, keyMiddle, keyLow);
    }

    /** Keeps the target at the function of the source's value. */
    @SuppressWarnings("unchecked")
    public <S, T> void bind(short keyHigh, DialogKey<T> target, DialogKey<S> source, int keyMiddle, Function<S, T> function,
                            int keyLow) {
        subscribe(source, (Consumer<Object>) value -> setValue(target, 0L, value == null ? null : function.apply((S) value)),
                keyHigh, keyMiddle, keyLow);
    }

    /** Keeps the target at the update of the first source's value by the second's. */
    @SuppressWarnings("unchecked")
    public <T> void emitWithUpdate(DialogKey<T> target, DialogKey<T> first, DialogKey<T> second, long token,
                                   BiFunction<T, T, T> update) {
        Consumer<Object> recompute = ignored -> setValue(target, token,
                update.apply((T) getValue((short) 0, 0, 0, first), (T) getValue((short) 0, 0, 0, second)));
        subscribe(first, recompute, (short) 0, 0, 0);
        subscribe(second, recompute, (short) 0, 0, 0);
    }
}
