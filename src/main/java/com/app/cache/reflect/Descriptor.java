package com.app.cache.reflect;

import com.app.common.action.ActionContext;

import java.util.Date;
import java.util.Set;

/**
 * A licence that comes with the product's own distribution rather than from an account; its date is
 * not an end date to show. It is also the mode a feedback job runs in for the items that yield it:
 * activating it runs its action.
 */
public class Descriptor extends ActionContext {
    public static final Descriptor DEFAULT = new Descriptor("default", null, null, Set.of(), () -> { });

    private final Runnable action;

    public Descriptor(String name, Date beginDate, Date date, Set<Flag> flags, Runnable action) {
        super(name, beginDate, date, flags);
        this.action = action;
    }

    public void activate() {
        action.run();
    }
}
