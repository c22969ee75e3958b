// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.notification;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;
  private final List<Action> actions = new ArrayList<>();
  private boolean expired;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public NotificationType getType() {
    return type;
  }

  public List<Action> getActions() {
    return actions;
  }

  /**
   * Actions here are Swing Actions, while the platform's Notification takes its own AnAction
   * objects.
   */
  public Notification addAction(Action action) {
    actions.add(action);
    return this;
  }

  public void expire() {
    expired = true;
    NotificationsManager.getNotificationsManager().remove(this);
  }

  public boolean isExpired() {
    return expired;
  }
}
