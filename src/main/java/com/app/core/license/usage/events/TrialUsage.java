package com.app.core.license.usage.events;

import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.util.List;

/**
 * The user chose a trial.
 */
public final class TrialUsage {
    private static final VarargEventId CHOSEN = LicenseUsage.event("trial");

    private TrialUsage() {
    }

    public static void log() {
        CHOSEN.log(List.of());
    }
}
