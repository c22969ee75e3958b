package com.app.ide.core;

public class CancelException {
}
