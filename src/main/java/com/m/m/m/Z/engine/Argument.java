package com.m.m.m.Z.engine;

/**
 * The sign-in step of the licence wizard.
 */
public class Argument extends DialogModel implements ActionSource {
}
