package com.app.core.license.usage.events;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.util.List;

/**
 * The licence request dialog was shown.
 */
public final class DialogUsage {
    private static final VarargEventId SHOWN = LicenseUsage.event("dialog.shown");
    private static final EventField<Boolean> PAID = new EventField<>("paid");
    private static final EventField<Boolean> FREE = new EventField<>("free");
    private static final EventField<Boolean> FREE_OFFER = new EventField<>("free_offer");

    private DialogUsage() {
    }

    public static void log(boolean paid, boolean free, boolean freeOffer) {
        SHOWN.log(List.of(PAID.with(paid), FREE.with(free), FREE_OFFER.with(freeOffer)));
    }
}
