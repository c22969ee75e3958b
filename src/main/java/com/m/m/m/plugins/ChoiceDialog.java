/*
 * Wraps JOptionPane.showOptionDialog. The constructor copies the button labels, and show blocks
 * until the user answers. getExitCode then gives the chosen button's index, or -1 before show or
 * when the dialog is closed.
 */
package com.m.m.m.plugins;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * A modal question with a choice of buttons; its exit code is the chosen button, -1 when closed.
 */
final class ChoiceDialog {
    private final Component parent;
    private final String message;
    private final String title;
    private final String[] choices;
    private final int defaultChoice;
    private final Icon icon;
    private int exitCode = -1;

    ChoiceDialog(Component parent, String message, String title, String[] choices, int defaultChoice, Icon icon) {
        this.parent = parent;
        this.message = message;
        this.title = title;
        // Copied so that later changes to the caller's array do not alter the buttons.
        this.choices = choices.clone();
        this.defaultChoice = defaultChoice;
        this.icon = icon;
    }

    void show() {
        exitCode = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, icon, choices, choices[defaultChoice]);
    }

    int getExitCode() {
        return exitCode;
    }
}
