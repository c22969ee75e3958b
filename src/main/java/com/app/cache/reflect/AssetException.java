package com.app.cache.reflect;

/**
 * A licensing request that failed.
 */
public class AssetException extends Exception {
    public AssetException(String message) {
        super(message);
    }

    public AssetException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The text to show the user. */
    public String getUserMessage() {
        return getLocalizedMessage();
    }
}
