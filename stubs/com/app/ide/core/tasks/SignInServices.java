// Stand-in for the account sign-in service, which is not rebuilt here: it offers no identity
// provider and every sign-in fails.
package com.app.ide.core.tasks;

import com.app.cache.reflect.Session;
import com.jetbrains.auth.providers.OAuthInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class SignInServices {
  private static final SignInService UNAVAILABLE = new SignInService() {
    @Override
    public CompletableFuture<List<OAuthInfo>> providers() {
      return CompletableFuture.completedFuture(List.of());
    }

    @Override
    public CompletableFuture<Session> signIn(OAuthInfo provider, boolean withBrowser) {
      return CompletableFuture.failedFuture(new IllegalStateException("The sign-in service is not available"));
    }
  };

  private SignInServices() {
  }

  public static SignInService get() {
    return UNAVAILABLE;
  }
}
