package com.dalvarel.client.core.ui.model;

import com.m.m.m.Z.engine.DialogKey;

/**
 * Keys of the account values of the licence dialog.
 */
public final class ModelKey {
    public static final DialogKey ACCOUNT = new DialogKey("account");

    private ModelKey() {
    }
}
