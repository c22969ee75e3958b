package com.m.m.m.Z.engine;

/**
 * The first page of the licence wizard, which asks what the user wants to do.
 */
public class SurveyPage extends DialogModel implements ActionSource {
}
