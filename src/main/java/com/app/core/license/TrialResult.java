package com.app.core.license;

/**
 * What the user chose when asked for a licence.
 */
public enum TrialResult {
    RequestFreeLicense,
    EnterPaidLicense
}
