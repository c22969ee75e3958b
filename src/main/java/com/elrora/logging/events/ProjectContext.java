package com.elrora.logging.events;

/**
 * The place in the IDE an event comes from.
 */
public enum ProjectContext {
    LoginDialog,
    StartTrialDialog
}
