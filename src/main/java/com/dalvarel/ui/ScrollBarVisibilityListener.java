/*
 * Switches a licence list's framing on and off as the component it listens to is shown or hidden.
 * When shown, the panel gets its content border, both separators appear, and the scrolled view,
 * the scroll pane and the second component get their borders and indents. When hidden, all of
 * these are removed or emptied. The panel is then revalidated so that its layout picks up the new
 * borders.
 */
package com.dalvarel.ui;

import com.intellij.util.ui.JBUI;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * Redoes the borders and separators of a scrolled licence list when its scroll bar shows or hides.
 */
final class ScrollBarVisibilityListener extends ComponentAdapter {
    private final LicenseSelectionPanel panel;
    private final JSeparator top;
    private final JSeparator bottom;
    private final JScrollPane scrollPane;
    private final Border viewBorder;
    private final JComponent secondComponent;

    ScrollBarVisibilityListener(LicenseSelectionPanel panel, JSeparator top, JSeparator bottom, JScrollPane scrollPane,
                                Border viewBorder, JComponent secondComponent) {
        this.panel = panel;
        this.top = top;
        this.bottom = bottom;
        this.scrollPane = scrollPane;
        this.viewBorder = viewBorder;
        this.secondComponent = secondComponent;
    }

    private void update(boolean visible) {
        panel.setBorder(visible ? panel.createContentBorder() : panel.createEmptyBorder());
        top.setVisible(visible);
        bottom.setVisible(visible);
        // Only a view that is a Swing component can carry a border, so any other view is left as
        // it is.
        if (scrollPane.getViewport().getView() instanceof JComponent) {
            ((JComponent) scrollPane.getViewport().getView()).setBorder(visible ? viewBorder : null);
        }
        scrollPane.setBorder(visible ? JBUI.Borders.empty(0, LicenseSelectionPanel.getIndent()) : null);
        secondComponent.setBorder(visible ? JBUI.Borders.empty(0, LicenseSelectionPanel.getIndent()) : null);
        panel.revalidate();
    }

    @Override
    public void componentShown(ComponentEvent e) {
        update(true);
    }

    @Override
    public void componentHidden(ComponentEvent e) {
        update(false);
    }
}
