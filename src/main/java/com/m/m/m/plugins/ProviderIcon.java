package com.m.m.m.plugins;

import com.app.cache.reflect.Session;
import com.app.ide.core.tasks.LoginService;
import com.app.ide.core.tasks.LoginState;

import javax.swing.JLabel;

/**
 * Shows who is signed in through the service, and nothing while nobody is.
 */
public class ProviderIcon extends JLabel {
    public ProviderIcon(short keyHigh, int keyMiddle, int keyLow, LoginService service) {
        service.onStateChange(state -> {
            Session account = service.getAccount();
            setText(state == LoginState.LOGGED_IN && account != null ? account.getAccountId() : "");
        });
    }
}
