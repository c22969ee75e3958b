package com.vendor.plugin.core.util;

public class PluginConstants {
}
