package com.elrora.logging.events;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

/**
 * The kind of licence a usage event reports, and the fields of the state flags event.
 */
public enum LicenseCategory {
    None,
    Trial,
    Student,
    Classroom,
    OpenSource,
    Personal,
    NonCommercial,
    Commercial;

    static final EventField<Boolean> FLAG_A = new EventField<>("enabled");
    static final EventField<Boolean> FLAG_B = new EventField<>("active");
    static final EventField<Boolean> FLAG_C = new EventField<>("queued");
    static final EventField<Boolean> FLAG_D = new EventField<>("ready");
    static final VarargEventId LIST_EVENT = EventFields.event("state.flags");
}
