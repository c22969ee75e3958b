package com.app.model.base;

import com.app.common.action.ActionContext;

import java.util.Set;

/**
 * A licence record: a licence context whose facts come from the record's own getters.
 */
public abstract class AbstractRecord extends ActionContext {
    protected AbstractRecord() {
        super(null, null, null, Set.of());
    }

    public abstract String getKey();

    public abstract java.util.Date getValidUntil();

    /** One line that names the record and its end date. */
    protected String buildSummary() {
        java.util.Date until = getValidUntil();
        return until == null ? getKey() : getKey() + " (" + until + ")";
    }
}
