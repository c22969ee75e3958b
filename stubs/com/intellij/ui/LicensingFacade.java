// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui;

import java.util.Date;

/** What the host knows of the current licence. */
public class LicensingFacade {
  private static volatile LicensingFacade instance;

  public String licensedTo;
  public Date expirationDate;

  public static LicensingFacade getInstance() {
    return instance;
  }

  public static void setInstance(LicensingFacade facade) {
    instance = facade;
  }
}
