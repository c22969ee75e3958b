// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;

public final class StartupUtil {
  /** Completes when the host's first start is over; null while no start is under way. */
  public static volatile CompletableDeferred<Boolean> isInitialStart;

  private StartupUtil() {
  }
}
