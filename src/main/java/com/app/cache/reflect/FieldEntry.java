package com.app.cache.reflect;

import com.app.common.action.ActionContext;

import java.util.Date;
import java.util.Set;

/**
 * A licence the user may still change in the feedback form.
 */
public class FieldEntry extends ActionContext {
    private final boolean editable;

    public FieldEntry(String name, Date beginDate, Date date, Set<Flag> flags, boolean editable) {
        super(name, beginDate, date, flags);
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }
}
