package com.app.ide.core.tasks;

import javax.swing.JComponent;

/**
 * Shows the back link while a sign-in runs.
 */
final class LinkStateHandler implements LoginListener {
    private final LoginPanel panel;
    private final JComponent link;

    LinkStateHandler(LoginPanel panel, JComponent link) {
        this.panel = panel;
        this.link = link;
    }

    @Override
    public void changed(LoginService service) {
        link.setVisible(service.isBusy());
    }
}
