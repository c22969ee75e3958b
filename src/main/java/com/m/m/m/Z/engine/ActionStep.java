/*
 * A wizard choice that shows a fixed label and description and runs its action when chosen.
 */
package com.m.m.m.Z.engine;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/**
 * A choice that runs an action of the wizard.
 */
final class ActionStep implements Step {
    private final Supplier<CompletionStage<Void>> action;
    private final String label;
    private final String description;

    ActionStep(Supplier<CompletionStage<Void>> action, String label, String description) {
        this.action = action;
        this.label = label;
        this.description = description;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public CompletionStage<Void> run() {
        // Each run asks the supplier again, so every call may start a new stage rather than reuse
        // one.
        return action.get();
    }
}
