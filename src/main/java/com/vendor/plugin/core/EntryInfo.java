package com.vendor.plugin.core;

public class EntryInfo {
}
