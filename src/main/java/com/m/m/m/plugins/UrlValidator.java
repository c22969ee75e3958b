package com.m.m.m.plugins;

public class UrlValidator {
}
