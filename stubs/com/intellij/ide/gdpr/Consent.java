// Stand-in for the IDE platform: only what this plug-in calls.
package com.intellij.ide.gdpr;

public class Consent {
}
