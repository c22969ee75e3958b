package com.jetbrains.v.m;

/**
 * A request the licensing server answered with an error or could not be made.
 */
public class LicenseServerException extends Exception {
    public LicenseServerException(String message) {
        super(message);
    }

    public LicenseServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
