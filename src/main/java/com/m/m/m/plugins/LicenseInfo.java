package com.m.m.m.plugins;

import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;
import com.vendor.plugin.core.EntryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence page of the product the plug-in licenses, read as a licence: which products it covers
 * and how it is labelled.
 */
public class LicenseInfo extends EventType {
    public LicenseInfo(Project2 product, Project2 owner) {
        super(product, owner);
    }

    public Project2 getProduct() {
        return getProject();
    }

    /** Whether the licence has an enabled entry for the product. */
    public boolean covers(Project2 product) {
        EntryInfo entry = getEntry(product);
        return entry != null && entry.isEnabled();
    }

    /** Whether the licence is the IDE's own, which has no label of its own. */
    public boolean usesDefaultLabel() {
        return Project2.DEFAULT.equals(getProduct());
    }

    public String getText(Project2 product) {
        return getDisplayName(product);
    }

    public String labelFor(Project2 product) {
        return getDisplayName(product);
    }

    /** The product whose entry is a running trial: the licence's own product, or null. */
    public Project2 getTrialProject() {
        EntryInfo entry = getEntry(getProduct());
        return entry != null && entry.isActive() ? getProduct() : null;
    }

    /** The licence's own product when the licence covers it, else null. */
    public Project2 getSelectedProject() {
        return covers(getProduct()) ? getProduct() : null;
    }

    /** The name of the licence of the selected product, or null. */
    public String getDescription() {
        EntryInfo entry = getEntry(getProduct());
        return entry == null || entry.getContext() == null ? null : entry.getContext().getName();
    }

    /** The products, other than the licence's own, that the licence covers commercially. */
    public List<Project2> getCommercialProjects() {
        List<Project2> products = new ArrayList<>();
        for (Project2 product : getProducts()) {
            if (!product.equals(getProduct()) && isCommercial(product)) {
                products.add(product);
            }
        }
        return products;
    }

    public boolean isCommercial(Project2 product) {
        EntryInfo entry = getEntry(product);
        ActionContext context = entry == null ? null : entry.getContext();
        return context != null && !context.isNonCommercial() && !context.isStudent() && !context.isClassroom()
                && !context.isOpenSource() && !context.isPersonal();
    }
}
