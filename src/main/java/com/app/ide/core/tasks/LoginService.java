package com.app.ide.core.tasks;

public class LoginService {
}
