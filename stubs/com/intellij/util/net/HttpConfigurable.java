// Stand-in for the IDE platform: only what this plug-in calls.
package com.intellij.util.net;

public class HttpConfigurable {
}
