package com.m.m.m.plugins;

import com.app.plugin.core.reflect.NotificationAction;
import com.app.plugin.core.reflect.NotificationData;
import com.app.plugin.core.reflect.NotificationLevel;

import java.util.Collection;
import java.util.List;

/**
 * A notification read from the server's XML. Its kind, when it is a number, is its priority;
 * otherwise it has none (-1).
 */
final class ParsedNotification implements NotificationData {
    private final NotificationLevel level;
    private final String content;
    private final String title;
    private final String kind;
    private final List<NotificationAction> actions;

    @SuppressWarnings("unchecked")
    ParsedNotification(NotificationLevel level, String content, String title, String kind, List actions) {
        this.level = level;
        this.content = content;
        this.title = title;
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public NotificationLevel getLevel() {
        return level;
    }

    @Override
    public int getPriority() {
        try {
            return Integer.parseInt(kind.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public Collection<NotificationAction> getActions() {
        return actions;
    }
}
