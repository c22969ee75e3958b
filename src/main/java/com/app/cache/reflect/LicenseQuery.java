package com.app.cache.reflect;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * A question put to a licence; the fields are null when the licence did not verify.
 */
public interface LicenseQuery {
    Object evaluate(Map<String, String> fields);

    /** The date in the named field ({@code yyyy-MM-dd}); null when there is none or it is not a date. */
    static Date date(Map<String, String> fields, String name) {
        String value = fields == null ? null : fields.get(name);
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
