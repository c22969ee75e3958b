// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return ApplicationInfo.getInstance().getFullApplicationName();
  }
}
