package com.elrora.logging.events;

/**
 * The flow an event belongs to.
 */
public enum EventMeta {
    LoginDialog,
    TrialWizard
}
