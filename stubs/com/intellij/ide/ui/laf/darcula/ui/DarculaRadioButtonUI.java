// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Rectangle;
import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicRadioButtonUI;

public class DarculaRadioButtonUI extends BasicRadioButtonUI {
  public Rectangle getTextRect(AbstractButton button) {
    return new Rectangle(getDefaultIcon().getIconWidth() + button.getIconTextGap(), 0, 0, 0);
  }
}
