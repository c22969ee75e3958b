/*
 * Shared keys under which the licence wizard stores its step state and the data of its pages; all
 * are untyped, and the private constructor blocks instances.
 */
package com.m.m.m.Z.engine;

/**
 * The values of the licence wizard.
 */
final class EventType {
    static final DialogKey<Object> STEP_STATE = new DialogKey<>("step.state");
    static final DialogKey<Object> LOGIN = new DialogKey<>("login");
    static final DialogKey<Object> REGISTRATION = new DialogKey<>("registration");
    static final DialogKey<Object> OPTIONS = new DialogKey<>("options");
    static final DialogKey<Object> PRODUCT = new DialogKey<>("product");
    static final DialogKey<Object> ERROR = new DialogKey<>("error");

    private EventType() {
    }
}
