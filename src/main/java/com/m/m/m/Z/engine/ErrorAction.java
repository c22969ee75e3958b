package com.m.m.m.Z.engine;

/**
 * An action offered with an error of the wizard.
 */
public interface ErrorAction extends Runnable {
    String getLabel();
}
