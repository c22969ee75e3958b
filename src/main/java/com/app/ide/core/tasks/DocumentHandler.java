package com.app.ide.core.tasks;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Turns the form's button on only while the code field has text.
 */
final class DocumentHandler implements DocumentListener {
    private final LoginPanel panel;
    private final JTextComponent field;

    DocumentHandler(LoginPanel panel, JTextComponent field) {
        this.panel = panel;
        this.field = field;
    }

    private void changed() {
        if (field.getParent() == null) {
            return;
        }
        for (Component sibling : field.getParent().getComponents()) {
            if (sibling instanceof JButton) {
                sibling.setEnabled(!field.getText().isBlank());
            }
        }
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
