// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Agreement texts and the versions accepted, kept per agreement code. */
public final class EndUserAgreement {
  private static final Map<String, Version> ACCEPTED = new ConcurrentHashMap<>();
  private static final Map<String, String> CONTENT = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  public static Version getAcceptedVersion(String code) {
    return ACCEPTED.getOrDefault(code, Version.UNKNOWN);
  }

  public static void updateContent(String code, String content) {
    CONTENT.put(code, content);
  }

  public static String getContent(String code) {
    return CONTENT.get(code);
  }
}
