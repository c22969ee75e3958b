package com.dalvarel.ui;

import com.intellij.ui.components.JBPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * A panel of the licence dialog bound to its model. {@link #initCards} binds it once it is built.
 */
abstract class BaseLicensePanel<M> extends JBPanel<BaseLicensePanel<M>> {
    protected final M model;
    private final List<JButton> buttons = new ArrayList<>();

    BaseLicensePanel(M model) {
        this.model = model;
        setOpaque(false);
    }

    abstract void initCards(long key);

    JButton createButton(String text) {
        JButton button = new JButton(text);
        button.setOpaque(false);
        return button;
    }

    /** A button that runs the action. */
    JButton createActionButton(long key, String text, Runnable action) {
        JButton button = createButton(text);
        button.addActionListener(event -> action.run());
        return button;
    }

    /** Keeps the button so that the panel can turn all of its buttons on and off together. */
    void registerButton(JButton button) {
        buttons.add(button);
    }
}
