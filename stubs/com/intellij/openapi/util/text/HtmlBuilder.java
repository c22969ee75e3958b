// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder text = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    text.append(chunk);
    return this;
  }

  @Override
  public String toString() {
    return text.toString();
  }
}
