package com.app.cache.reflect;

import com.app.plugin.core.Project2;
import com.m.m.m.plugins.EventType;
import com.m.m.m.plugins.ItemState;

import java.util.Collection;
import java.util.List;

/**
 * The licence page a feedback job runs for a product; its handlers are the job's states.
 */
final class Runner extends EventType {
    private final AbstractFeedbackJob job;
    private final String name;
    private final ItemState state;
    private final Descriptor mode;
    private final String title;

    Runner(AbstractFeedbackJob job, String name, Project2 project, ItemState state, Descriptor mode, String title) {
        super(project, project);
        this.job = job;
        this.name = name;
        this.state = state;
        this.mode = mode;
        this.title = title;
    }

    /** The handlers of the job's current states. */
    @Override
    public Collection<Item<?>> getHandlers(Project2 product) {
        StateHolder holder = job.holder;
        return holder == null ? List.of() : List.copyOf(holder.getStates());
    }

    @Override
    public String getDisplayName(Project2 product) {
        return title != null ? title : super.getDisplayName(product);
    }
}
