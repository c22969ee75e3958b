package com.app.ide.core.tasks;

import com.intellij.ui.components.JBTextField;

import java.awt.Font;

/**
 * Look of the login panel's fields.
 */
final class LoginUtils {
    private LoginUtils() {
    }

    /** A code field: monospaced, centred. */
    static void configure(JBTextField field) {
        field.setFont(new Font(Font.MONOSPACED, Font.PLAIN, field.getFont().getSize()));
        field.setHorizontalAlignment(JBTextField.CENTER);
        field.setColumns(12);
    }
}
