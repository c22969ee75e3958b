// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.util.messages;

public final class Topic<L> {
  private final String name;

  public Topic(String name, Class<L> listenerClass) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
