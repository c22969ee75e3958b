package com.app.core.cache;

/**
 * A licence that failed its checks.
 */
public class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
