package com.product.ide.core.plugins;

public class LicenseInfo {
}
