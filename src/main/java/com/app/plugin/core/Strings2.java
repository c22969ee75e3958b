package com.app.plugin.core;

public class Strings2 {
}
