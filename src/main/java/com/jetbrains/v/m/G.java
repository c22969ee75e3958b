package com.jetbrains.v.m;

/**
 * A request the licensing server answered with an error or could not be made.
 */
public class G extends Exception {
    public G(String message) {
        super(message);
    }

    public G(String message, Throwable cause) {
        super(message, cause);
    }
}
