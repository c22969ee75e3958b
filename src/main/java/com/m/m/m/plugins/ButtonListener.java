/*
 * Handles the filter panel's add button. It walks the descriptors and check boxes side by side and
 * appends each checked plugin that has a product code to the panel's plugin list model as a
 * Project2.
 */
package com.m.m.m.plugins;

import com.app.plugin.core.Project2;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ui.components.JBCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Adds the plugins checked in the filter panel to the plugin list.
 */
final class ButtonListener implements ActionListener {
    private final PluginSelectionPanel panel;
    private final List<IdeaPluginDescriptor> descriptors;
    private final List<JBCheckBox> checkBoxes;

    ButtonListener(PluginSelectionPanel panel, List<IdeaPluginDescriptor> descriptors, List<JBCheckBox> checkBoxes) {
        this.panel = panel;
        this.descriptors = descriptors;
        this.checkBoxes = checkBoxes;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PluginListModel model = (PluginListModel) panel.pluginList.getModel();
        // The two lists are paired by index, so they must share order; a check-box list shorter
        // than the descriptors would throw here.
        for (int i = 0; i < descriptors.size(); i++) {
            IdeaPluginDescriptor descriptor = descriptors.get(i);
            if (checkBoxes.get(i).isSelected() && descriptor.getProductCode() != null) {
                model.addItem(Project2.of(descriptor.getProductCode(), descriptor.getName(), 0L), (short) 0, 0, 0);
            }
        }
    }
}
