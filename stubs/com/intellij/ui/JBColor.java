// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor gray = GRAY;

  /**
   * Ignores the dark colour, unlike the platform's JBColor, which uses it under a dark theme.
   */
  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static JBColor namedColor(String name, Color fallback) {
    Color color = UIManager.getColor(name);
    Color chosen = color != null ? color : fallback;
    return new JBColor(chosen, chosen);
  }

  public static Color background() {
    return namedColor("Panel.background", Color.WHITE);
  }

  public static Color border() {
    return namedColor("Component.borderColor", Color.LIGHT_GRAY);
  }
}
