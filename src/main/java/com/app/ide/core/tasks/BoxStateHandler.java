package com.app.ide.core.tasks;

import javax.swing.JComponent;

/**
 * Shows the waiting row while a sign-in runs.
 */
final class BoxStateHandler implements LoginListener {
    private final LoginPanel panel;
    private final JComponent box;

    BoxStateHandler(LoginPanel panel, JComponent box) {
        this.panel = panel;
        this.box = box;
    }

    @Override
    public void changed(LoginService service) {
        box.setVisible(service.isBusy());
    }
}
