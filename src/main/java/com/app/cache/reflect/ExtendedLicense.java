package com.app.cache.reflect;

import com.app.common.action.ActionContext;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * A licence read from its licence text, with attributes looked up by query objects such as
 * {@link DefaultOptions}.
 */
public class ExtendedLicense extends ActionContext {
    private final String key;
    private final LicenseVerifier verifier;
    private final Map<Object, Object> attributes;

    public ExtendedLicense(String key, String name, Date beginDate, Date date, Set<Flag> flags,
                           Map<Object, Object> attributes) {
        super(name, beginDate, date, flags);
        this.key = key;
        this.verifier = new LicenseVerifier(key);
        this.attributes = Map.copyOf(attributes);
    }

    /** The licence text. */
    public String getKey() {
        return key;
    }

    public LicenseVerifier getVerifier() {
        return verifier;
    }

    public Map<Object, Object> getAttributes() {
        return attributes;
    }
}
