package com.app.core.license;

public class TrialResult {
}
