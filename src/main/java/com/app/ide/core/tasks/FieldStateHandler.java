package com.app.ide.core.tasks;

import javax.swing.text.JTextComponent;

/**
 * Clears the code field once the account is signed in.
 */
final class FieldStateHandler implements LoginListener {
    private final LoginPanel panel;
    private final JTextComponent field;

    FieldStateHandler(LoginPanel panel, JTextComponent field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public void changed(LoginService service) {
        if (service.getState() == LoginState.LOGGED_IN) {
            field.setText("");
        }
    }
}
