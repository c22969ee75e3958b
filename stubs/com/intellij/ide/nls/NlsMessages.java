// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.nls;

import java.text.DateFormat;
import java.util.Date;

public final class NlsMessages {
  private NlsMessages() {
  }

  public static String formatDateLong(Date date) {
    return DateFormat.getDateInstance(DateFormat.LONG).format(date);
  }
}
