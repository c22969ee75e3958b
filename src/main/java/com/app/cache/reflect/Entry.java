package com.app.cache.reflect;

import com.app.plugin.core.Project2;
import com.product.licensing.client.Descriptor;
import com.product.licensing.client.model.Config;
import com.product.licensing.client.model.Item;

/**
 * An item of a feedback job as the job shows it.
 */
final class Entry {
    private final AbstractFeedbackJob job;
    private final Item item;
    private final Config config;

    Entry(AbstractFeedbackJob job, Item item, Config config) {
        this.job = job;
        this.item = item;
        this.config = config;
    }

    Descriptor getDescriptor() {
        return item.getDescriptor();
    }

    Project2 getHost() {
        return item.getProduct();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Entry && ((Entry) o).getHost().equals(getHost())
                && java.util.Objects.equals(((Entry) o).getDescriptor(), getDescriptor());
    }

    @Override
    public int hashCode() {
        return getHost().hashCode();
    }
}
