// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import java.util.concurrent.TimeUnit;
import com.intellij.util.concurrency.AppExecutorUtil;
import javax.swing.SwingUtilities;

/** Runs a request on the Swing event thread after a delay. */
public class Alarm {
  public Alarm(Disposable parent) {
  }

  public void addRequest(Runnable request, int delayMillis) {
    AppExecutorUtil.getAppScheduledExecutorService()
      .schedule(() -> SwingUtilities.invokeLater(request), delayMillis, TimeUnit.MILLISECONDS);
  }
}
