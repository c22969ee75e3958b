// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui.dsl.builder.components;

import javax.swing.JEditorPane;

/** A read-only HTML label. */
public class DslLabel extends JEditorPane {
  private final DslLabelType type;

  public DslLabel(DslLabelType type) {
    super("text/html", "");
    this.type = type;
    setEditable(false);
    setOpaque(false);
  }
}
