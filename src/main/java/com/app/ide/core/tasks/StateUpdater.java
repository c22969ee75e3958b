/*
 * Keeps the code form in step with the sign-in service, resetting which controls are enabled on
 * each change the service reports.
 */
package com.app.ide.core.tasks;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.text.JTextComponent;

/**
 * Turns the code form off while a sign-in runs.
 */
final class StateUpdater implements LoginListener {
    private final LoginPanel panel;
    private final JEditorPane label;
    private final JTextComponent codeField;
    private final JButton submit;

    StateUpdater(LoginPanel panel, JEditorPane label, JTextComponent codeField, JButton submit) {
        this.panel = panel;
        this.label = label;
        this.codeField = codeField;
        this.submit = submit;
    }

    @Override
    public void changed(LoginService service) {
        boolean idle = !service.isBusy();
        codeField.setEnabled(idle);
        // Submit needs both an idle service and a code that is not blank, so a field holding only
        // spaces keeps it off.
        submit.setEnabled(idle && !codeField.getText().isBlank());
    }
}
