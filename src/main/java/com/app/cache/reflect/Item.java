package com.app.cache.reflect;

import com.app.common.action.ActionContext;
import com.product.ide.plugin.LicenseItem;

/**
 * A licensing handler: one kind of work that yields a licence context when it runs.
 */
public abstract class Item<T extends ActionContext> implements LicenseItem {
    private volatile T value;

    /** Does the work and returns the context it yields. */
    protected abstract T compute() throws AssetException;

    /** Runs the work and keeps what it yields. */
    public final T run() throws AssetException {
        value = compute();
        return value;
    }

    /** What the last run yielded; null before the first. */
    public T getValue() {
        return value;
    }

    /** Whether the work starts a trial. */
    public boolean isTrial() {
        return false;
    }

    public T getContext() {
        return value;
    }

    /** Forgets what the last run yielded. */
    public void reset(T context) {
        value = context;
    }
}
