// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.icons;

import com.intellij.ui.EmptyIcon;
import javax.swing.Icon;

public final class AllIcons {
  private AllIcons() {
  }

  public static final class General {
    public static final Icon SuccessLogin = new EmptyIcon(16);
    public static final Icon NotificationWarning = new EmptyIcon(16);

    private General() {
    }
  }

  public static final class Ide {
    public static final Icon External_link_arrow = new EmptyIcon(16);

    private Ide() {
    }
  }

  public static final class Plugins {
    public static final Icon PluginLogo = new EmptyIcon(40);
    public static final Icon Disabled = new EmptyIcon(16);

    private Plugins() {
    }
  }
}
