package com.app.ide.core.tasks;

public class LoginState {
}
