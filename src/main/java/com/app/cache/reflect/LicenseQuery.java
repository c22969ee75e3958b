package com.app.cache.reflect;

import java.util.Map;

/**
 * A question put to a licence; the fields are null when the licence did not verify.
 */
public interface LicenseQuery {
    Object evaluate(Map<String, String> fields);
}
