package com.app.plugin.core.license.ui;

import com.app.plugin.core.AppContext;
import com.dalvarel.ui.FlowGuard;
import com.intellij.ui.components.JBPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;

/**
 * A panel of the licence server step bound to its model; {@link #onStateChanged} runs when the
 * model's state changes.
 */
abstract class BaseLicensePanel<M> extends JBPanel<BaseLicensePanel<M>> {
    protected final M model;
    private final List<JTextComponent> fields = new ArrayList<>();

    BaseLicensePanel(M model) {
        this.model = model;
        setOpaque(false);
    }

    static AppContext[] flowState() {
        return FlowGuard.current();
    }

    abstract void onStateChanged(long key);

    JButton createButton(String text) {
        return new JButton(text);
    }

    JButton createActionButton(long key, String text, Runnable action) {
        JButton button = createButton(text);
        button.addActionListener(event -> action.run());
        return button;
    }

    /** An extra button a panel may offer beside its main one; none by default. */
    JButton createOptionalButton(long key) {
        return null;
    }

    /** Keeps the field so that the panel can clear its fields together. */
    void registerTextField(JTextComponent field) {
        fields.add(field);
    }
}
