package com.app.ide.core.tasks;

import java.awt.CardLayout;
import java.util.function.Consumer;

import javax.swing.JPanel;

/**
 * Shows the card of the sign-in state.
 */
final class CardHandler implements LoginListener, Consumer<LoginState> {
    private final LoginPanel panel;
    private final CardLayout layout;
    private final JPanel cards;

    CardHandler(LoginPanel panel, CardLayout layout, JPanel cards) {
        this.panel = panel;
        this.layout = layout;
        this.cards = cards;
    }

    @Override
    public void accept(LoginState state) {
        layout.show(cards, state.name());
    }

    @Override
    public void changed(LoginService service) {
        accept(service.getState());
    }
}
