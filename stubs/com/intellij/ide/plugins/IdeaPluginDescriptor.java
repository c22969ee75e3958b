// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  String getPluginId();

  String getName();

  String getProductCode();

  boolean isEnabled();
}
