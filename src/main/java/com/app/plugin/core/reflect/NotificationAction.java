package com.app.plugin.core.reflect;

import javax.swing.Action;

/**
 * An action a notification offers.
 */
public interface NotificationAction {
    Action toAction();
}
