package com.dalvarel.plugin.core.ui.engine;

public class LicenseEventBus {
}
