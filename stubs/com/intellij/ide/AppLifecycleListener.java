// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>("application lifecycle", AppLifecycleListener.class);

  default void appStarted() {
  }
}
