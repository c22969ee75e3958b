package com.m.m.m.Z.engine;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * Opens the proxy settings, for a trial that cannot reach the server.
 */
final class Item extends AbstractAction {
    private final TrialActionController controller;

    Item(TrialActionController controller, String name) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        controller.editProxySettings(0L, e.getSource() instanceof JComponent ? (JComponent) e.getSource() : null);
    }
}
