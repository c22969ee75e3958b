// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The consents the user gave; none until given. */
public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> "eap".equals(consent.getId());
  }

  public synchronized void setConsent(Consent consent) {
    consents.removeIf(c -> c.getId().equals(consent.getId()));
    consents.add(consent);
  }

  /** The matching consents, and whether all of them are accepted. */
  public synchronized Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> matching = new ArrayList<>();
    for (Consent consent : consents) {
      if (filter.test(consent)) {
        matching.add(consent);
      }
    }
    return Pair.create(matching, !matching.isEmpty() && matching.stream().allMatch(Consent::isAccepted));
  }
}
