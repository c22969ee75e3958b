package com.app.cache.reflect;

import com.app.ide.core.reflect.TicketResult;

/**
 * Sends a ticket request for the account; the request's callback hears the outcome.
 */
public class TicketClient extends Item<TicketResult> {
    private final Session session;
    private final Guard host;
    private volatile ActionRequest request;

    public TicketClient(Session session, Guard host) {
        this.session = session;
        this.host = host;
    }

    public void dispatch(ActionRequest request) {
        this.request = request;
    }

    /** Drops the request and the ticket of the last run. */
    public void reset() {
        request = null;
        reset(null);
    }

    /** Asks the server for a fresh session so that the next request starts clean. */
    public void refreshTicket() throws AssetException {
        LicenseServers.get().refresh(session);
    }

    @Override
    protected TicketResult compute() throws AssetException {
        ActionRequest current = request;
        if (current == null) {
            throw new AssetException("No ticket request");
        }
        TicketResult result = null;
        try {
            result = LicenseServers.get().ticket(session, current);
            return result;
        } finally {
            current.complete(result);
        }
    }
}
