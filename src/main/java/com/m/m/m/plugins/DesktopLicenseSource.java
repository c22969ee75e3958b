package com.m.m.m.plugins;

/**
 * The licence source of the desktop IDE; it also words failures for the user.
 */
public class DesktopLicenseSource extends DefaultLicenseSource {
    /** The text that tells the user what went wrong. */
    public static String describe(Throwable error, long key) {
        String message = error == null ? null : error.getMessage();
        if (message != null && !message.isBlank()) {
            return message;
        }
        return error == null ? "" : error.getClass().getSimpleName();
    }
}
