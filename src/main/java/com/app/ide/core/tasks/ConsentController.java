package com.app.ide.core.tasks;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Asks for a consent with a check box and records the answer when the sign-in completes.
 */
final class ConsentController extends JPanel {
    private final Consent consent;
    private final JCheckBox checkBox;

    ConsentController(Consent consent, long key) {
        super(new BorderLayout());
        this.consent = consent;
        this.checkBox = new JCheckBox(consent.getId(), consent.isAccepted());
        setOpaque(false);
        checkBox.setOpaque(false);
        add(checkBox, BorderLayout.CENTER);
    }

    void complete(long key) {
        ConsentOptions.getInstance().setConsent(new Consent(consent.getId(), checkBox.isSelected()));
    }
}
