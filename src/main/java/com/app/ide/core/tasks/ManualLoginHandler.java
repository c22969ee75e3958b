package com.app.ide.core.tasks;

/**
 * In sign-in by code, ends the sign-in of the panel when it has ended and nobody is signed in: the
 * task that loaded the code is dropped so that a new code can be tried.
 */
final class ManualLoginHandler implements LoginListener {
    private final LoginPanel panel;

    ManualLoginHandler(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(LoginService service) {
        if (service.getState() == LoginState.LOGGED_OUT && panel.session != null && panel.session.isDone(0L)) {
            panel.session = null;
        }
    }
}
