package com.m.m.m.plugins;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The row of a group header in the plugin list; the list paints its background.
 */
final class GroupHeaderPanel extends JPanel {
    GroupHeaderPanel(PluginListCellRenderer renderer, LayoutManager layout) {
        super(layout);
        setOpaque(false);
    }
}
