package com.m.m.m.plugins;

import com.app.plugin.core.Project2;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * The products of the plugin list: the licence's own first, then its commercial plugins, then the
 * entries added. A change of an item panel redraws the list.
 */
final class PluginListModel extends AbstractListModel<Project2> implements ItemPanel.Listener {
    private final List<Project2> items = new ArrayList<>();

    PluginListModel(LicenseInfo license, long key) {
        if (license.getCurrent() != null) {
            items.add(license.getCurrent());
        }
        items.addAll(license.getCommercialProjects());
    }

    void addItem(Project2 item, short keyHigh, int keyMiddle, int keyLow) {
        if (!items.contains(item)) {
            items.add(item);
            fireIntervalAdded(this, items.size() - 1, items.size() - 1);
        }
    }

    Project2 getItem(long key, int index) {
        return items.get(index);
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public Project2 getElementAt(int index) {
        return items.get(index);
    }

    @Override
    public void itemChanged(ItemPanel panel) {
        int index = items.indexOf(panel.getItem());
        if (index >= 0) {
            fireContentsChanged(this, index, index);
        }
    }
}
