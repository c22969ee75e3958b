package com.app.cache.reflect;

import com.app.common.action.ActionContext;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * A licence with attributes, looked up by query objects such as {@link DefaultOptions}.
 */
public class ExtendedLicense extends ActionContext {
    private final Map<Object, Object> attributes;

    public ExtendedLicense(String name, Date beginDate, Date date, Set<Flag> flags, Map<Object, Object> attributes) {
        super(name, beginDate, date, flags);
        this.attributes = Map.copyOf(attributes);
    }

    public Map<Object, Object> getAttributes() {
        return attributes;
    }
}
