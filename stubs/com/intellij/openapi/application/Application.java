// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;
import java.util.concurrent.Future;

public interface Application {
  boolean isDisposed();

  MessageBus getMessageBus();

  Future<?> executeOnPooledThread(Runnable runnable);

  void invokeLater(Runnable runnable, ModalityState state);
}
