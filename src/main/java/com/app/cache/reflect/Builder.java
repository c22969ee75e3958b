package com.app.cache.reflect;

import com.app.plugin.core.Project2;

import java.io.File;
import java.util.Date;

/**
 * The feedback session of a job's product: a session with no account, started now.
 */
final class Builder extends Session {
    private final AbstractFeedbackJob job;
    private final int index;
    private final String title;
    private final Guard guard;
    private final File file;

    Builder(AbstractFeedbackJob job, Project2 host, int index, String id, String title, Guard guard, File file) {
        super(id, host, new Date(), null);
        this.job = job;
        this.index = index;
        this.title = title;
        this.guard = guard;
        this.file = file;
    }
}
