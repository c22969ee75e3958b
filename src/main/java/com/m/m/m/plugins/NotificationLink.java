package com.m.m.m.plugins;

import com.app.plugin.core.reflect.NotificationAction;
import com.intellij.ide.BrowserUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * A notification action that opens a link.
 */
final class NotificationLink implements NotificationAction {
    private final String title;
    private final String url;

    NotificationLink(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public Action toAction() {
        return new AbstractAction(title) {
            @Override
            public void actionPerformed(ActionEvent e) {
                BrowserUtil.browse(url);
            }
        };
    }
}
