package com.app.ide.core.tasks;

/**
 * Redraws the login panel on every change of the sign-in.
 */
final class StateHandler implements LoginListener {
    private final LoginPanel panel;

    StateHandler(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(LoginService service) {
        panel.revalidate();
        panel.repaint();
    }
}
