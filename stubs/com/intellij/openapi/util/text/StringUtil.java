// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }

  public static String notNullize(String s) {
    return s == null ? "" : s;
  }

  /** Removes every tag; a line break tag becomes the given text when it is not null. */
  public static String stripHtml(String html, String breaks) {
    String text = breaks == null ? html : html.replaceAll("(?i)<br\\s*/?>", breaks);
    return text.replaceAll("<[^>]*>", "");
  }
}
