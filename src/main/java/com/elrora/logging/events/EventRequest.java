/*
 * Logs the end of a started request once: close logs request.finished, cancel logs
 * request.cancelled, and whichever comes first wins, so later calls do nothing. Both events carry
 * the place, meta, name and by_user flag.
 */
package com.elrora.logging.events;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

/**
 * A request that {@link UsageEventLogger#startRequest} opened; it ends once, closed or cancelled.
 */
final class EventRequest {
    static final EventField<Boolean> CANCELLED_BY_USER = new EventField<>("by_user");
    static final VarargEventId FINISHED = EventFields.event("request.finished");
    static final VarargEventId CANCELLED = EventFields.event("request.cancelled");

    private final UsageEventLogger logger;
    private final ProjectContext project;
    private final EventMeta meta;
    private final String name;
    private final FusInputEvent inputEvent;
    private boolean ended;

    EventRequest(UsageEventLogger logger, ProjectContext project, EventMeta meta, String name, FusInputEvent inputEvent) {
        this.logger = logger;
        this.project = project;
        this.meta = meta;
        this.name = name;
        this.inputEvent = inputEvent;
    }

    void close() {
        // A finished request is never by the user, so by_user is false; the key is fixed.
        end(FINISHED, false, 0x2f41c6b3b1e9L);
    }

    void cancel(boolean byUser, long key) {
        end(CANCELLED, byUser, key);
    }

    private void end(VarargEventId event, boolean byUser, long key) {
        // Without this check a cancel after close, or a second close, would log a second end
        // event.
        if (ended) {
            return;
        }
        ended = true;
        // The name is logged under the shared text field, and one key goes to every call.
        logger.logEvent(key, event, logger.newEventBuilder(key)
                .add(EventFields.PROJECT, project, key)
                .add(EventFields.META, meta, key)
                .add(EventFields.TEXT, name, key)
                .add(CANCELLED_BY_USER, byUser, key)
                .build());
    }
}
