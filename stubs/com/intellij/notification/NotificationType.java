// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION,
  WARNING,
  ERROR
}
