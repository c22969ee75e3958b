package com.app.ide.core.tasks;

/**
 * Whether an account is signed in.
 */
public enum LoginState {
    LOGGED_OUT,
    LOGGED_IN;

    private static volatile String token;

    /** Keeps the sign-in token the account service handed out; empty when there is none. */
    public static void setToken(String value) {
        token = value;
    }

    static String getToken() {
        return token;
    }
}
