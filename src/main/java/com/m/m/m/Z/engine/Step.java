package com.m.m.m.Z.engine;

import java.util.concurrent.CompletionStage;

/**
 * A choice of the wizard's first page.
 */
public interface Step {
    String getLabel();

    String getDescription();

    CompletionStage<Void> run();
}
