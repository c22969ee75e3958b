// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;
import javax.swing.JOptionPane;

/** The host's in-product notice dialog; the host decides whether it may show. */
public class InProductNotificationDialog {
  private final int priority;
  private final long shownAt;
  private int exitCode = -1;

  public InProductNotificationDialog(Project project, int priority, long shownAt) {
    this.priority = priority;
    this.shownAt = shownAt;
  }

  public static boolean enabled() {
    return Boolean.getBoolean("ide.in.product.notifications");
  }

  public void show() {
    exitCode = JOptionPane.showConfirmDialog(null, "", "", JOptionPane.OK_CANCEL_OPTION);
  }

  public void handleAction() {
  }

  public int getExitCode() {
    return exitCode;
  }
}
