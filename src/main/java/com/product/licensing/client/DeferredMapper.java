package com.product.licensing.client;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

import java.util.function.Function;

/**
 * Maps the result of a deferred value once it completes.
 */
public final class DeferredMapper {
    private DeferredMapper() {
    }

    @SuppressWarnings("unchecked")
    public static <T, R> Deferred<R> map(long key, CoroutineScope scope, Deferred<? extends T> source, Function<? super T, ? extends R> mapping) {
        CompletableDeferred<R> target = CompletableDeferredKt.CompletableDeferred(null);
        source.invokeOnCompletion(cause -> {
            if (cause != null) {
                target.completeExceptionally(cause);
            } else {
                try {
                    target.complete(mapping.apply((T) source.getCompleted()));
                } catch (RuntimeException e) {
                    target.completeExceptionally(e);
                }
            }
            return Unit.INSTANCE;
        });
        return target;
    }
}
