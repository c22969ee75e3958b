package com.jetbrains.auth.providers;

public class OAuthInfo {
}
