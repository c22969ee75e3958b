/*
 * Swing action that hands trial start-up to the controller.
 */
package com.m.m.m.Z.engine;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Starts the trial; the action is disabled while it runs.
 */
final class TrialAction extends AbstractAction {
    private final TrialActionController controller;

    TrialAction(TrialActionController controller, String name) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes two callbacks, one disabling this action and one re-enabling it, for the
        // controller to run around the trial; zeros fill the remaining arguments.
        controller.startTrial(() -> setEnabled(false), (short) 0, () -> setEnabled(true), 0, 0);
    }
}
