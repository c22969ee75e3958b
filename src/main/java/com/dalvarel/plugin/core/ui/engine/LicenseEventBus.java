package com.dalvarel.plugin.core.ui.engine;

import com.m.m.m.Z.engine.DialogKey;
import com.m.m.m.Z.engine.DialogModel;

/**
 * Carries the licence dialog's sign-in state to its panels.
 */
public class LicenseEventBus extends DialogModel {
    public static final DialogKey LOGIN_STATE = new DialogKey("login.state");
}
