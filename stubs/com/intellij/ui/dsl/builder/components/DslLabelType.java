// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui.dsl.builder.components;

public enum DslLabelType {
  LABEL,
  COMMENT
}
