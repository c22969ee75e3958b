package com.app.ide.core.tasks;

/**
 * The sign-in of this IDE, by its token.
 */
final class Host {
    private Host() {
    }

    /** The sign-in token, or null while there is none. */
    static String getKey() {
        return LoginState.getToken();
    }
}
