package com.app.plugin.core.license.engine;

public class SettingsModel {
}
