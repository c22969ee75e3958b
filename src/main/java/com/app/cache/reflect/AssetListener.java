package com.app.cache.reflect;

import com.app.common.action.ActionContext;

/**
 * A handler that acts on the context it yielded when it becomes the current state.
 */
public interface AssetListener {
    void handle(ActionContext context) throws AssetException;
}
