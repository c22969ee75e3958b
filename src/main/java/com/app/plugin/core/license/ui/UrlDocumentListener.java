/*
 * Forwards every edit of the server address field to its panel. Insertions, removals and attribute
 * changes all read the field's whole current text and pass it on the same way.
 */
package com.app.plugin.core.license.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Hands every edit of the server address field to the panel.
 */
final class UrlDocumentListener implements DocumentListener {
    private final ServerUrlPanel panel;

    UrlDocumentListener(ServerUrlPanel panel) {
        this.panel = panel;
    }

    private void changed() {
        panel.notifyUrlChanged(0L, panel.urlField.getText());
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        changed();
    }
}
