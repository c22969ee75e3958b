package com.product.licensing.client.model;

import com.app.plugin.core.Project2;
import com.product.licensing.client.Descriptor;

/**
 * A product the feedback job asks about, and the mode that handles it (null for the job's own).
 */
public final class Item {
    private final Project2 product;
    private final Descriptor descriptor;

    public Item(Project2 product, Descriptor descriptor) {
        this.product = product;
        this.descriptor = descriptor;
    }

    public Project2 getProduct() {
        return product;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }
}
