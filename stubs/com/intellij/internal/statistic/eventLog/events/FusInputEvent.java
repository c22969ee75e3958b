// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.internal.statistic.eventLog.events;

import java.util.EventObject;

public final class FusInputEvent {
  private final EventObject event;

  private FusInputEvent(EventObject event) {
    this.event = event;
  }

  public static FusInputEvent from(EventObject event) {
    return event == null ? null : new FusInputEvent(event);
  }
}
