package com.app.ide.core.tasks;

/**
 * Told whenever a sign-in service's state or selection changes.
 */
public interface LoginListener {
    void changed(LoginService service);
}
