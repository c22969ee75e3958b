/*
 * Declares the fields and event ids of the licensing usage group, all built on GROUP_ID, so that
 * loggers in this package can pair values with fields and log them. It also holds a two-int flow
 * state that any caller can read or replace.
 */
package com.elrora.logging.events;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

/**
 * The fields and events of the licensing usage group.
 */
final class EventFields {
    /**
     * Every id made by event() lands in this group, including those of EventRequest and
     * LicenseCategory, so a change here moves all of them.
     */
    static final String GROUP_ID = "licensing";

    static final EventField<Integer> SESSION_ID = new EventField<>("session_id");
    static final EventField<Long> DURATION_MS = new EventField<>("duration_ms");
    static final EventField<Boolean> ENABLED = new EventField<>("enabled");
    static final EventField<Boolean> ACTIVE = new EventField<>("active");
    static final EventField<Boolean> FLAG_ONE = new EventField<>("flag_one");
    static final EventField<Boolean> FLAG_THREE = new EventField<>("flag_three");
    static final EventField<Boolean> FLAG_START = new EventField<>("flag_start");
    static final EventField<Boolean> FLAG_END = new EventField<>("flag_end");
    static final EventField<Boolean> FLAG_LAST = new EventField<>("flag_last");
    /**
     * Field names need not match constant names: PROJECT logs as "place" and EXTRA as "target".
     */
    static final EventField<ProjectContext> PROJECT = new EventField<>("place");
    static final EventField<EventMeta> META = new EventField<>("meta");
    static final EventField<FusInputEvent> INPUT_EVENT = new EventField<>("input_event");
    static final EventField<String> TEXT = new EventField<>("text");
    static final EventField<LicenseCategory> LICENSE = new EventField<>("license");
    static final EventField<EventTarget> EXTRA = new EventField<>("target");
    static final EventField<EventGroup> GROUP = new EventField<>("group");

    /**
     * Each id names its event only; the fields an event carries are whatever the caller puts in
     * its list when logging it.
     */
    static final VarargEventId FLAGS = event("flags");
    static final VarargEventId SHORT = event("short");
    static final VarargEventId SIMPLE = event("simple");
    static final VarargEventId COUNTER = event("counter");
    static final VarargEventId BOOLEAN_PAIR = event("boolean.pair");
    static final VarargEventId FLAG = event("flag");
    static final VarargEventId CONTEXT = event("context");
    static final VarargEventId HANDLER = event("handler");
    static final VarargEventId CONTEXT_META = event("context.meta");
    static final VarargEventId INPUT = event("input");
    static final VarargEventId START_REQUEST = event("request.started");
    static final VarargEventId FULL = event("full");
    static final VarargEventId HANDLER_FLAG = event("handler.flag");
    static final VarargEventId QUERY = event("query");
    static final VarargEventId QUERY_META = event("query.meta");
    static final VarargEventId LONG = event("long");
    static final VarargEventId CODE = event("code");
    static final VarargEventId IDLE = event("idle");
    static final VarargEventId GROUP_EVENT = event("group");
    static final VarargEventId META_EVENT = event("meta");

    /**
     * Starts as two zeros; setFlowState swaps in a whole array, and volatile makes the new
     * reference visible to other threads, while the elements themselves get no such guarantee.
     */
    private static volatile int[] flowState = new int[2];

    private EventFields() {
    }

    static VarargEventId event(String eventId) {
        return new VarargEventId(GROUP_ID, eventId);
    }

    static int[] flowState() {
        return flowState;
    }

    /**
     * The array is stored as given, not copied, so the caller and later readers share it.
     */
    static void setFlowState(int[] state) {
        flowState = state;
    }
}
