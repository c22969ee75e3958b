package com.app.ide.core.tasks;

import javax.swing.JButton;

/**
 * A button of an identity provider; it is off while a sign-in runs.
 */
final class ProviderButton extends JButton {
    ProviderButton(LoginPanel panel) {
        panel.service.subscribe(0L, service -> setEnabled(!service.isBusy()));
    }
}
