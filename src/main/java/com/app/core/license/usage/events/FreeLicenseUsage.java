package com.app.core.license.usage.events;

import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.util.List;

/**
 * The user asked for a free licence.
 */
public final class FreeLicenseUsage {
    private static final VarargEventId CHOSEN = LicenseUsage.event("free.license");

    private FreeLicenseUsage() {
    }

    public static void log() {
        CHOSEN.log(List.of());
    }
}
