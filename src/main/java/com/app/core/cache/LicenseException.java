package com.app.core.cache;

public class LicenseException {
}
