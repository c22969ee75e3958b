// Stand-in for the IDE platform: only what this plug-in calls.
package com.intellij.internal.statistic.eventLog.events;

public class FusInputEvent {
}
