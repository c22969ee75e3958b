package com.dalvarel.client.core.ui.model;

/**
 * How a listener of a dialog model is told of changes.
 */
public enum ListenerKind {
    DEFAULT
}
