/*
 * Maps each level a server notification asks for to the IDE's notification type, which each
 * constant fixes when it is built.
 */
package com.app.plugin.core.reflect;

import com.intellij.notification.NotificationType;

/**
 * The level a server notification asks for.
 */
public enum NotificationLevel {
    ERR(NotificationType.ERROR),
    WARN(NotificationType.WARNING),
    INFO(NotificationType.INFORMATION);

    private final NotificationType type;

    NotificationLevel(NotificationType type) {
        this.type = type;
    }

    public NotificationType toNotificationType() {
        return type;
    }
}
