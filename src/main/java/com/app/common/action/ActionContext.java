package com.app.common.action;

public class ActionContext {
}
