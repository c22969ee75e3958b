package com.app.ide.core;

public class FailureException {
}
