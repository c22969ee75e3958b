package com.m.m.m.plugins;

import com.app.plugin.core.Project2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/**
 * Shows the full name of the product under the mouse as the list's tooltip.
 */
final class PluginMouseHandler extends MouseMotionAdapter {
    private final PluginSelectionPanel panel;
    private final JList<Project2> list;
    private final PluginListModel model;

    PluginMouseHandler(PluginSelectionPanel panel, JList<Project2> list, PluginListModel model) {
        this.panel = panel;
        this.list = list;
        this.model = model;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        int index = list.locationToIndex(e.getPoint());
        list.setToolTipText(index < 0 ? null : panel.selectionModel.getDisplayName(model.getItem(0L, index)));
    }
}
