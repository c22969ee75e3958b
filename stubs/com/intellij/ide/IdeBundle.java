// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide;

import java.text.MessageFormat;

/** Messages of the IDE; the host's bundle is not here, so a key formats its own parameters. */
public final class IdeBundle {
  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    return params.length == 0 ? key : MessageFormat.format(key, params);
  }
}
