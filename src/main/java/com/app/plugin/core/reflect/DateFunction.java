package com.app.plugin.core.reflect;

public class DateFunction {
}
