package com.app.core.license.usage.events;

import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.util.List;

/**
 * The user chose to enter a paid licence.
 */
public final class PaidLicenseUsage {
    private static final VarargEventId CHOSEN = LicenseUsage.event("paid.license");

    private PaidLicenseUsage() {
    }

    public static void log() {
        CHOSEN.log(List.of());
    }
}
