// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Shows a loading text in place of the content while loading. */
public class LoadingDecorator {
  private final JPanel panel = new JPanel(new CardLayout());
  private final JLabel loadingLabel = new JLabel("", SwingConstants.CENTER);
  private boolean loading;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    JPanel contentCard = new JPanel(new BorderLayout());
    contentCard.add(content);
    panel.add(contentCard, "content");
    panel.add(loadingLabel, "loading");
  }

  public JComponent getComponent() {
    return panel;
  }

  public void setLoadingText(String text) {
    loadingLabel.setText(text);
  }

  public void startLoading(boolean takeSnapshot) {
    loading = true;
    ((CardLayout) panel.getLayout()).show(panel, "loading");
  }

  public void stopLoading() {
    loading = false;
    ((CardLayout) panel.getLayout()).show(panel, "content");
  }

  public boolean isLoading() {
    return loading;
  }
}
