package com.m.m.m.plugins;

import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;

/**
 * The texts a licence row shows.
 */
public interface FormatProvider {
    /** The product's licence name. */
    String getText(Project2 project);

    /** The icon path of the licence kind, or null when it has none. */
    String findValue(ActionContext actionContext, long signature);

    /** The plan name with its renewal and expiry. */
    String formatValue(ActionContext actionContext, long signature);

    /** The subscription dates, or null when the licence has none. */
    String formatDate(short msb, ActionContext actionContext, int mid, int lsb);

    /** Who the licence is assigned to. */
    String getLabel(ActionContext actionContext);

    /** The licence id line, or null when there is none. */
    String getDescription(long signature, ActionContext actionContext);

    /** The details in HTML, or null when there are none. */
    String buildMessage(ActionContext actionContext, short keyHigh, int keyMiddle, int keyLow, Project2 project);
}
