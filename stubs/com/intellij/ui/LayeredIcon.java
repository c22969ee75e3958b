// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/** Icons painted one over another, each at its offset. */
public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] xs;
  private final int[] ys;

  public LayeredIcon(int layers) {
    icons = new Icon[layers];
    xs = new int[layers];
    ys = new int[layers];
  }

  public void setIcon(Icon icon, int layer) {
    setIcon(icon, layer, 0, 0);
  }

  /**
   * The third argument is used as an x offset in pixels here, while the platform reads it as a
   * SwingConstants position such as CENTER.
   */
  public void setIcon(Icon icon, int layer, int hAlign) {
    setIcon(icon, layer, hAlign, 0);
  }

  public void setIcon(Icon icon, int layer, int x, int y) {
    icons[layer] = icon;
    xs[layer] = x;
    ys[layer] = y;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) {
        icons[i].paintIcon(c, g, x + xs[i], y + ys[i]);
      }
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) {
        width = Math.max(width, xs[i] + icons[i].getIconWidth());
      }
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) {
        height = Math.max(height, ys[i] + icons[i].getIconHeight());
      }
    }
    return height;
  }
}
