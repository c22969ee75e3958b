package com.app.plugin.core.reflect;

public class NotificationAction {
}
