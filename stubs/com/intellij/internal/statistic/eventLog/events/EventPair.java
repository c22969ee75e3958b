// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.internal.statistic.eventLog.events;

public final class EventPair<T> {
  private final EventField<T> field;
  private final T data;

  public EventPair(EventField<T> field, T data) {
    this.field = field;
    this.data = data;
  }

  @Override
  public String toString() {
    return field.getName() + "=" + data;
  }
}
