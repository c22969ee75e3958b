// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.project;

public interface Project {
  boolean isDisposed();
}
