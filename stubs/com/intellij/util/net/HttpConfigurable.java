// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.util.net;

import javax.swing.JComponent;

/** The host's proxy settings page, which this stand-in does not have. */
public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
