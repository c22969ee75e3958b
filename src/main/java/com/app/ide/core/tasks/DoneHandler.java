package com.app.ide.core.tasks;

/**
 * Completes the login panel once the account is signed in.
 */
final class DoneHandler implements LoginListener {
    private final LoginPanel panel;
    private boolean done;

    DoneHandler(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(LoginService service) {
        if (!done && service.getState() == LoginState.LOGGED_IN) {
            done = true;
            panel.notifyDone(0L);
        }
    }
}
