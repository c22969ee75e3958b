package com.m.m.m.Z.engine;

/**
 * Where a wizard step stands.
 */
public enum StepState {
    ACTIVE,
    DONE
}
