package com.m.m.m.plugins;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Whether a text is an http or https address with a host.
 */
public final class UrlValidator {
    public boolean isValid(String text) {
        if (text == null || text.isBlank()) {
            return false;
        }
        try {
            URI uri = new URI(text.trim());
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
