package com.elrora.logging.events;

/**
 * Why a trial could not start.
 */
public enum EventGroup {
    Other,
    TrialNotSupported
}
