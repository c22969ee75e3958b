// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  private static JBFont label(float delta, int style) {
    Font base = UIManager.getFont("Label.font");
    if (base == null) {
      base = new Font(Font.DIALOG, Font.PLAIN, 13);
    }
    return new JBFont(base.deriveFont(style, base.getSize2D() + delta));
  }

  public static JBFont regular() {
    return label(0, Font.PLAIN);
  }

  public static JBFont medium() {
    return label(-1, Font.PLAIN);
  }

  public static JBFont h1() {
    return label(7, Font.BOLD);
  }
}
