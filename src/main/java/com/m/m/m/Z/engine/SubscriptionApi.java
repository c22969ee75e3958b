package com.m.m.m.Z.engine;

import java.util.concurrent.CompletionStage;

/**
 * Syncs the subscription choices of the licence step with the account.
 */
public interface SubscriptionApi {
    CompletionStage<Void> syncAsync();

    void setFlag(String feature, boolean enabled, long key);

    boolean getFlag(short keyHigh, String feature, int keyMid, int keyLow);

    boolean isReady();
}
