package com.dalvarel.ui;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * A licence dialog panel laid out with the dialog's insets; {@link #onUpdate} runs when it is bound.
 */
abstract class PanelBase<M> extends BaseLicensePanel<M> {
    PanelBase(M model) {
        super(model);
    }

    abstract void onUpdate(long key);

    @Override
    void initCards(long key) {
        onUpdate(key);
    }

    int getHorizontalInset() {
        return 20;
    }

    /** Gives the button the look of the dialog's buttons. */
    void configureButton(long key, JButton button) {
        button.setFocusable(true);
        button.setOpaque(false);
    }

    /** A second action beside a row's button; none by default. */
    JComponent createSecondaryAction(long key) {
        return null;
    }
}
