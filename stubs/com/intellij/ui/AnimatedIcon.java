// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui;

import com.intellij.ui.EmptyIcon;
import javax.swing.Icon;

public final class AnimatedIcon {
  private AnimatedIcon() {
  }

  public static final class Default {
    public static final Icon INSTANCE = new EmptyIcon(16);

    private Default() {
    }
  }
}
