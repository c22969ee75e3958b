package com.app.core.license.usage.events;

import com.intellij.internal.statistic.eventLog.events.VarargEventId;

/**
 * The usage events of the licence request dialog.
 */
final class LicenseUsage {
    static final String GROUP_ID = "license.request";

    private LicenseUsage() {
    }

    static VarargEventId event(String eventId) {
        return new VarargEventId(GROUP_ID, eventId);
    }
}
