package com.m.m.m.plugins;

/**
 * Where the licence panels are shown: the licence dialog or the first-start wizard.
 */
public enum LicenseConfig {
    DIALOG,
    WIZARD
}
