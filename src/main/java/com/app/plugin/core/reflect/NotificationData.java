package com.app.plugin.core.reflect;

import java.util.Collection;

/**
 * A notification as the licensing server sends it.
 */
public interface NotificationData {
    String getTitle();

    String getContent();

    NotificationLevel getLevel();

    /** Zero or more shows it in the in-product dialog; a negative priority only as a balloon. */
    int getPriority();

    Collection<NotificationAction> getActions();
}
