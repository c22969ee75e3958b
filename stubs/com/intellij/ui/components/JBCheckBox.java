// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui.components;

import javax.swing.Icon;
import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
  public JBCheckBox(String text) {
    super(text);
  }

  private Icon textIcon;

  /** An icon shown beside the text. */
  public void setTextIcon(Icon icon) {
    textIcon = icon;
  }
}
