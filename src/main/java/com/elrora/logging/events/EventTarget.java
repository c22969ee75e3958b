package com.elrora.logging.events;

/**
 * What a licence event was sent to.
 */
public enum EventTarget {
    AnonymousTrial,
    JBA
}
