package com.m.m.m.Z.engine;

import java.util.concurrent.CompletionStage;

/**
 * The actions of the licence wizard's choices.
 */
public interface DialogHolder {
    CompletionStage<Void> confirmLogin();

    CompletionStage<Void> resumeLoginStep();

    CompletionStage<Void> start();

    void openHelpPage(long key);
}
