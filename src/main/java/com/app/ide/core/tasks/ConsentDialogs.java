package com.app.ide.core.tasks;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;

import java.util.List;

/**
 * The consents a sign-in asks for.
 */
final class ConsentDialogs {
    private ConsentDialogs() {
    }

    /** The first consent the user has given an answer to, or null. */
    static Consent findConsent(long key) {
        List<Consent> consents = ConsentOptions.getInstance().getConsents(consent -> true).getFirst();
        return consents.isEmpty() ? null : consents.get(0);
    }
}
