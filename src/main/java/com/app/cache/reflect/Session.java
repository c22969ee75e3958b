package com.app.cache.reflect;

import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;

import java.util.Date;

/**
 * A signed-in account: who it is, the product profile it was opened for, when, and what it may do.
 */
public class Session {
    private final String accountId;
    private final Project2 profile;
    private final Date date;
    private final ActionContext context;

    public Session(String accountId, Project2 profile, Date date, ActionContext context) {
        this.accountId = accountId;
        this.profile = profile;
        this.date = date;
        this.context = context;
    }

    public String getAccountId() {
        return accountId;
    }

    public Project2 getProfile() {
        return profile;
    }

    public Date getDate() {
        return date;
    }

    public ActionContext getContext() {
        return context;
    }
}
