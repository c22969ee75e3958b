package com.app.cache.reflect;

import java.util.Date;
import java.util.Map;

/**
 * Whether now lies in the licence period: from its issue date to its end; a lenient check also
 * accepts the {@code graceDays} after the end.
 */
final class PeriodCheck implements LicenseQuery {
    private final String value;
    private final Date expires;
    private final Date issued;
    private final boolean strict;

    PeriodCheck(String value, Date expires, Date issued, boolean strict) {
        this.value = value;
        this.expires = expires;
        this.issued = issued;
        this.strict = strict;
    }

    @Override
    public Object evaluate(Map<String, String> fields) {
        if (fields == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        long grace = strict ? 0 : Long.parseLong(fields.getOrDefault("graceDays", "0")) * 86_400_000L;
        return (issued == null || issued.getTime() <= now) && now <= expires.getTime() + grace;
    }
}
