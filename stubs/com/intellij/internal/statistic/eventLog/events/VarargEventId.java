// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;
import java.util.logging.Logger;

/** An event of a usage group; logged events go to the JDK log, as the host's recorder is not here. */
public final class VarargEventId {
  private static final Logger LOG = Logger.getLogger("fus");
  private final String groupId;
  private final String eventId;

  public VarargEventId(String groupId, String eventId) {
    this.groupId = groupId;
    this.eventId = eventId;
  }

  public void log(List<EventPair<?>> pairs) {
    LOG.fine(() -> groupId + "." + eventId + " " + pairs);
  }
}
