package com.m.m.m.plugins;

import com.app.cache.reflect.BundleHandler;
import com.app.cache.reflect.Item;
import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;
import com.product.ide.plugin.LicenseItem;
import com.vendor.plugin.core.EntryInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A licence page of one product: the handlers it offers for each product, what they yielded, and the
 * entry each product got from that.
 */
public class EventType {
    private final Project2 project;
    private final Project2 owner;
    private final Map<Project2, Item<?>> results = new ConcurrentHashMap<>();
    private final Map<Project2, EntryInfo> entries = new ConcurrentHashMap<>();
    private volatile boolean pending;

    public EventType(Project2 project, Project2 owner) {
        this.project = project;
        this.owner = owner;
    }

    public Project2 getProject() {
        return project;
    }

    public Project2 getCurrent() {
        return project;
    }

    public Project2 getOwner() {
        return owner;
    }

    public String id() {
        return project.getId();
    }

    /** The handlers the page offers for the product; a plain page offers none. */
    public Collection<Item<?>> getHandlers(Project2 product) {
        return List.of();
    }

    public Collection<LicenseItem> getLicenseItems(Project2 product) {
        return List.copyOf(getHandlers(product));
    }

    /** Runs the handler for the product and keeps what it yields as the product's entry. */
    public void submit(Project2 product, Item<?> item) throws Exception {
        ActionContext context = item.run();
        results.put(product, item);
        if (context == null) {
            entries.remove(product);
        } else {
            entries.put(product, new EntryInfo(context, item.isTrial(), !context.isInvalid()));
        }
    }

    /** The products that have entries on this page. */
    public Collection<Project2> getProducts() {
        return List.copyOf(entries.keySet());
    }

    public Item<?> getResult(Project2 product) {
        return results.get(product);
    }

    public EntryInfo getEntry(Project2 product) {
        return entries.get(product);
    }

    /** Applies a licence key to the product through its key handler. */
    public void applyLicense(Project2 product, String licenseKey) throws Exception {
        for (Item<?> handler : getHandlers(product)) {
            if (handler instanceof BundleHandler) {
                ((BundleHandler) handler).setLicenseKey(licenseKey);
                submit(product, handler);
                return;
            }
        }
    }

    public Object toKey(Project2 product) {
        return product.getKey();
    }

    public String getDisplayName(Project2 product) {
        return product.getTitle();
    }

    public String name(Project2 product) {
        return getDisplayName(product);
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
