package com.jetbrains.auth.providers;

/**
 * An identity provider a user may sign in with, and its icons.
 */
public final class OAuthInfo {
    private final String name;
    private final String iconPath;
    private final String darkIconPath;

    public OAuthInfo(String name, String iconPath, String darkIconPath) {
        this.name = name;
        this.iconPath = iconPath;
        this.darkIconPath = darkIconPath;
    }

    public String getName() {
        return name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getDarkIconPath() {
        return darkIconPath;
    }
}
