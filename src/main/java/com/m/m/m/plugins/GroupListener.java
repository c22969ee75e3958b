/*
 * Clears the application's account whenever a notifying login service reports LOGGED_OUT.
 */
package com.m.m.m.plugins;

import com.app.ide.core.tasks.LoginListener;
import com.app.ide.core.tasks.LoginService;
import com.app.ide.core.tasks.LoginState;
import com.app.plugin.core.AppContext;

/**
 * Drops the application's account when the plugin list's sign-in signs out.
 */
final class GroupListener implements LoginListener {
    private final LoginService loginService;

    GroupListener(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public void changed(LoginService service) {
        // The state comes from the service passed in, so one listener can serve any service it is
        // registered with.
        if (service.getState() == LoginState.LOGGED_OUT) {
            AppContext.getInstance().setAccount(null);
        }
    }
}
