// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  private volatile boolean occurred;

  public boolean isOccurred() {
    return occurred;
  }
}
