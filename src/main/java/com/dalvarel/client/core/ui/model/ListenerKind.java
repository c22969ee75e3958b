package com.dalvarel.client.core.ui.model;

public class ListenerKind {
}
