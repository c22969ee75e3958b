package com.app.cache.reflect;

import com.app.plugin.core.Project2;
import com.product.licensing.client.Session;

import java.io.File;

/**
 * The feedback session of a job's product.
 */
final class Builder extends Session {
    private final AbstractFeedbackJob job;
    private final Project2 host;
    private final int index;
    private final Guard guard;

    Builder(AbstractFeedbackJob job, Project2 host, int index, String id, String title, Guard guard, File file) {
        super(id, title, file);
        this.job = job;
        this.host = host;
        this.index = index;
        this.guard = guard;
    }
}
