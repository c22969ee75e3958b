package com.app.ide.core.tasks;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

/**
 * Submits the code with Enter: it presses the form's button.
 */
final class KeyHandler extends KeyAdapter {
    private final LoginPanel panel;
    private final JTextComponent field;

    KeyHandler(LoginPanel panel, JTextComponent field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER || field.getParent() == null) {
            return;
        }
        for (Component sibling : field.getParent().getComponents()) {
            if (sibling instanceof JButton && sibling.isEnabled()) {
                ((JButton) sibling).doClick();
                return;
            }
        }
    }
}
