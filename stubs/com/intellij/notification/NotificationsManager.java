// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Keeps the notifications that are shown and not expired. */
public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new ArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  synchronized void add(Notification notification) {
    shown.add(notification);
  }

  synchronized void remove(Notification notification) {
    shown.remove(notification);
  }

  @SuppressWarnings("unchecked")
  public synchronized <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    List<T> result = new ArrayList<>();
    for (Notification notification : shown) {
      if (type.isInstance(notification)) {
        result.add(type.cast(notification));
      }
    }
    return result.toArray((T[]) Array.newInstance(type, 0));
  }
}
