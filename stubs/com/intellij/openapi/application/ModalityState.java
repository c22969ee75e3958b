// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.application;

/** Modal states ordered by depth; a runnable for a state runs while the current one is not deeper. */
public final class ModalityState {
  private static final ModalityState NON_MODAL = new ModalityState(0);
  private static final ModalityState ANY = new ModalityState(Integer.MAX_VALUE);
  private final int depth;

  private ModalityState(int depth) {
    this.depth = depth;
  }

  public static ModalityState nonModal() {
    return NON_MODAL;
  }

  public static ModalityState any() {
    return ANY;
  }

  public static ModalityState current() {
    return NON_MODAL;
  }

  public boolean accepts(ModalityState requested) {
    return requested.depth >= depth;
  }
}
