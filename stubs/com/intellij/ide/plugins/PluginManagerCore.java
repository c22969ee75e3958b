// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The plugins the host has loaded; none until the host loads them. */
public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();
  private static volatile List<IdeaPluginDescriptor> plugins;

  private PluginManagerCore() {
  }

  public static boolean arePluginsInitialized() {
    return plugins != null;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    List<IdeaPluginDescriptor> loaded = plugins;
    return loaded == null ? new IdeaPluginDescriptor[0] : loaded.toArray(new IdeaPluginDescriptor[0]);
  }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(List.of(getPlugins()));
  }
}
