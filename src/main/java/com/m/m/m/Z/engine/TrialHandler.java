package com.m.m.m.Z.engine;

/**
 * The trial step of the licence wizard.
 */
public class TrialHandler extends DialogModel implements ActionSource {
}
