package com.app.plugin.core;

public class AppContext {
}
