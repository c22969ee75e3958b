/*
 * Refreshes an account's licence context from the server on each run, and the Item base keeps the
 * result as its value.
 */
package com.app.cache.reflect;

import com.app.common.action.ActionContext;

/**
 * Reloads the account's licence state from the server.
 */
public class ListHandler extends Item<ActionContext> {
    private final Session session;

    public ListHandler(Session session) {
        this.session = session;
    }

    @Override
    protected ActionContext compute() throws AssetException {
        return LicenseServers.get().refresh(session);
    }
}
