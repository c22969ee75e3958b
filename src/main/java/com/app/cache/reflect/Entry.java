package com.app.cache.reflect;

import com.app.plugin.core.Project2;
import com.product.licensing.client.model.Config;

import java.util.Objects;

/**
 * An item of a feedback job as the job shows it. An item that yielded a distribution licence is
 * handled in that licence's mode.
 */
final class Entry {
    private final AbstractFeedbackJob job;
    private final Item<?> item;
    private final Config config;

    Entry(AbstractFeedbackJob job, Item<?> item, Config config) {
        this.job = job;
        this.item = item;
        this.config = config;
    }

    Descriptor getDescriptor() {
        Object value = item.getValue();
        return value instanceof Descriptor ? (Descriptor) value : null;
    }

    Project2 getHost() {
        return job.getConfig().getHost();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Entry && ((Entry) o).item == item && Objects.equals(((Entry) o).getDescriptor(), getDescriptor());
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(item);
    }
}
