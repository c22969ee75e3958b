// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  private ShowTrialSurveyOption() {
  }

  public static boolean isTrialSurveyEnabled() {
    return Boolean.getBoolean("ide.trial.survey");
  }
}
