// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel() {
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }

  public static class BorderLayoutPanel extends JBPanel<BorderLayoutPanel> {
    public BorderLayoutPanel() {
      super(new BorderLayout());
    }

    public BorderLayoutPanel addToTop(Component component) {
      add(component, BorderLayout.NORTH);
      return this;
    }

    public BorderLayoutPanel addToLeft(Component component) {
      add(component, BorderLayout.WEST);
      return this;
    }
  }
}
