package com.app.ide.core.reflect;

import com.app.common.action.ActionContext;

import java.util.Date;
import java.util.Set;

/**
 * A ticket the licensing server issued, with its id.
 */
public class TicketResult extends ActionContext {
    public TicketResult(String ticketId, Date beginDate, Date date, Set<Flag> flags) {
        super(ticketId, beginDate, date, flags);
    }
}
