package com.app.plugin.core;

public class Project2 {
}
