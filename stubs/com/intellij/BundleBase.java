// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij;

public class BundleBase {
  /** Drops the ampersand that marks a mnemonic; a doubled one stays as one. */
  public static String replaceMnemonicAmpersand(String value) {
    if (value == null) {
      return null;
    }
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '&') {
        if (i + 1 < value.length() && value.charAt(i + 1) == '&') {
          result.append('&');
          i++;
        }
        continue;
      }
      result.append(c);
    }
    return result.toString();
  }
}
