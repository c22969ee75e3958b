// Stand-in for the IDE platform: only what this plug-in calls.
package com.intellij.notification;

public class NotificationType {
}
