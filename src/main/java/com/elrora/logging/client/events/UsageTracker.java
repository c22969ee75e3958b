/*
 * Logs three kinds of sync usage event in the licensing.sync group through one shared instance: an
 * apply with a key, an action whose key is packed from three parts, and a pair of flags with a
 * key.
 */
package com.elrora.logging.client.events;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.util.List;

/**
 * Reports the sync sessions' usage events.
 */
public final class UsageTracker {
    private static final UsageTracker INSTANCE = new UsageTracker();
    private static final String GROUP = "licensing.sync";
    private static final EventField<Long> KEY = new EventField<>("key");
    private static final EventField<Boolean> BATCH = new EventField<>("batch");
    private static final EventField<Boolean> ACCESS = new EventField<>("access");
    private static final VarargEventId APPLY = new VarargEventId(GROUP, "apply");
    private static final VarargEventId ACTION = new VarargEventId(GROUP, "action");
    private static final VarargEventId FLAGS = new VarargEventId(GROUP, "flags");

    public static UsageTracker getInstance() {
        return INSTANCE;
    }

    public void trackApply(long key) {
        APPLY.log(List.of(KEY.with(key)));
    }

    public void trackAction(short keyHigh, int keyMiddle, int keyLow) {
        // The three parts share one long: keyHigh fills the top 16 bits, keyMiddle bits 16 to 47
        // and the low 16 bits of keyLow the bottom, so keyHigh 1, keyMiddle 2 and keyLow 3 give
        // 0x0001000000020003.
        ACTION.log(List.of(KEY.with((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48)));
    }

    public void trackFlags(boolean batch, long key, boolean access) {
        FLAGS.log(List.of(BATCH.with(batch), KEY.with(key), ACCESS.with(access)));
    }
}
