package com.app.core.license.reflect;

public class LicenseKeyPattern {
}
