package com.app.ide.core.tasks;

import com.intellij.ide.IdeBundle;

/**
 * Where the login panel is shown: the full sign-in, the plain one without consents, or sign-in by
 * code.
 */
public enum DialogContext {
    LoginContext,
    SimpleLoginContext,
    ManualLoginContext;

    String buildTitle(short keyHigh, int keyMiddle, int keyLow, String userName) {
        return IdeBundle.message("login.dialog.title", userName);
    }

    /** The card to show first: the one of the service's sign-in state. */
    String buildPath(short keyHigh, int keyMiddle, int keyLow, LoginService service) {
        return service.getState().name();
    }
}
