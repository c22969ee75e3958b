package com.app.ide.core.tasks;

import com.app.cache.reflect.ConsentSource;
import com.app.plugin.core.AppContext;
import com.app.cache.reflect.Session;
import com.app.plugin.core.Project2;

/**
 * The sign-in of the IDE for a product; a successful sign-in becomes the application's account.
 */
public class SessionImpl extends LoginService {
    private final Project2 product;
    private final ConsentSource source;

    public SessionImpl(Project2 product, ConsentSource source) {
        this.product = product;
        this.source = source;
    }

    @Override
    protected void signedIn(Session session) {
        AppContext.getInstance().setAccount(session);
        super.signedIn(session);
    }
}
