// Stand-in for the IDE platform: only what this plug-in calls.
package com.intellij.ide.plugins;

public class PluginManager {
}
