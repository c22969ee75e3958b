package com.m.m.m.Z.engine;

import com.app.cache.reflect.BundleHandler;
import com.app.cache.reflect.Item;
import com.app.common.action.ActionContext;

/**
 * A trial that was obtained: the licence it grants (null when none was granted) and the key that
 * applies it.
 */
final class TrialSession {
    final ActionContext session;
    final String licenseKey;

    TrialSession(Item<?> source, ActionContext session) {
        this.session = session;
        this.licenseKey = source instanceof BundleHandler
                ? ((BundleHandler) source).getLicenseKey()
                : session == null ? null : session.getName();
    }
}
