// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.plugins;

import java.util.List;

public final class PluginManager {
  private PluginManager() {
  }

  public static List<IdeaPluginDescriptor> getPlugins() {
    return List.of(PluginManagerCore.getPlugins());
  }
}
