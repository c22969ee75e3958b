package com.m.m.m.plugins;

import com.app.common.action.ActionContext;
import com.intellij.ui.LicensingFacade;
import com.vendor.plugin.core.EntryInfo;

/**
 * Publishes the licence of the product to the host: to whom it is licensed and until when. A product
 * with no enabled entry publishes no licence.
 */
class DefaultLicenseSource implements LicenseSource {
    @Override
    public void run(LicenseInfo license, long key) {
        EntryInfo entry = license.getEntry(license.getProduct());
        ActionContext context = entry == null || !entry.isEnabled() ? null : entry.getContext();
        if (context == null) {
            LicensingFacade.setInstance(null);
            return;
        }
        LicensingFacade facade = new LicensingFacade();
        facade.licensedTo = context.getName();
        facade.expirationDate = context.getDate();
        LicensingFacade.setInstance(facade);
    }
}
