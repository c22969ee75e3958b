package com.app.core.license.reflect;

import com.app.common.action.ActionContext;

import java.util.Date;
import java.util.Set;

/**
 * A licence entered as a key by hand; its end date is not shown as such.
 */
public class LicenseKeyPattern extends ActionContext {
    public LicenseKeyPattern(String name, Date beginDate, Date date, Set<Flag> flags) {
        super(name, beginDate, date, flags);
    }
}
