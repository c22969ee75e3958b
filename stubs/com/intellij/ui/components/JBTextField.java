// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ui.components;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final StatusText emptyText = new StatusText();

  public JBTextField() {
  }

  public JBTextField(int columns) {
    super(columns);
  }

  /** The hint shown while the field is empty. */
  public StatusText getEmptyText() {
    return emptyText;
  }

  public static final class StatusText {
    private String text = "";

    public StatusText setText(String value) {
      text = value;
      return this;
    }

    public String getText() {
      return text;
    }
  }
}
