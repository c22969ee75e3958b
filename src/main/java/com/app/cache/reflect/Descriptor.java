package com.app.cache.reflect;

import com.app.common.action.ActionContext;

import java.util.Date;
import java.util.Set;

/**
 * A licence that comes with the product's own distribution rather than from an account; its date is
 * not an end date to show.
 */
public class Descriptor extends ActionContext {
    public Descriptor(String name, Date beginDate, Date date, Set<Flag> flags) {
        super(name, beginDate, date, flags);
    }
}
