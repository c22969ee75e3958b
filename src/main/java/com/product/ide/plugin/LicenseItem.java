package com.product.ide.plugin;

public class LicenseItem {
}
