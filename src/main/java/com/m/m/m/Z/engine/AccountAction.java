/*
 * A named Swing action that opens the trial page through its controller when performed.
 */
package com.m.m.m.Z.engine;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the product's trial page in the account site.
 */
final class AccountAction extends AbstractAction {
    private final TrialActionController controller;

    AccountAction(TrialActionController controller, String name) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The controller is always called with a zero key.
        controller.openTrialPage(0L);
    }
}
