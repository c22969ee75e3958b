package com.m.m.m.plugins;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/**
 * A notification of the licensing group.
 */
final class RawNotification extends Notification {
    static final String GROUP_ID = "License";

    RawNotification(long key, String title, String content, NotificationType type) {
        super(GROUP_ID, title, content, type);
    }
}
