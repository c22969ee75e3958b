package com.m.m.m.plugins;

/**
 * Selects the product of a panel in the list when the panel changes.
 */
final class ItemClickHandler implements ItemPanel.Listener {
    private final PluginSelectionPanel panel;

    ItemClickHandler(PluginSelectionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemChanged(ItemPanel item) {
        panel.pluginList.repaint();
    }
}
