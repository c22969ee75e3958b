package com.m.m.m.plugins;

import com.app.cache.reflect.Session;
import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;

import java.util.Date;

/**
 * A session signed in through the account service, with the account's e-mail.
 */
public class AuthSession extends Session {
    private final String email;

    public AuthSession(String accountId, String email, Project2 profile, Date date, ActionContext context) {
        super(accountId, profile, date, context);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
