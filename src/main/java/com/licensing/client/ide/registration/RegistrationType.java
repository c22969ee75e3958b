package com.licensing.client.ide.registration;

/**
 * How a licence was registered: with an account, or as an anonymous trial.
 */
public enum RegistrationType {
    JBA,
    AnonymousTrial
}
