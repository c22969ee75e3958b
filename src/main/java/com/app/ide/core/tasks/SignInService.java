package com.app.ide.core.tasks;

import com.app.cache.reflect.Session;
import com.jetbrains.auth.providers.OAuthInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The account service that signs users in.
 */
public interface SignInService {
    /** The identity providers a user may sign in with. */
    CompletableFuture<List<OAuthInfo>> providers();

    /** Signs in through the provider, or by code when the provider is null. */
    CompletableFuture<Session> signIn(OAuthInfo provider, boolean withBrowser);
}
