package com.app.cache.reflect;

import com.app.common.action.ActionContext;

/**
 * Activates a licence key for the account and keeps the licence it yields.
 */
public class BundleHandler extends Item<ActionContext> {
    private final Guard host;
    private final Session session;
    private volatile String licenseKey;

    public BundleHandler(Guard host, Session session) {
        this.host = host;
        this.session = session;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /** The option a key handler starts with: the key it holds. */
    public String getDefaultOption() {
        return licenseKey;
    }

    /** Takes the key of the option and activates it. */
    public void select(String option) throws AssetException {
        setLicenseKey(option);
        run();
    }

    /** The licence the key yielded last. */
    public ActionContext getLicense() {
        return getValue();
    }

    /** Asks the server whether the key is still good. */
    public void validate() throws AssetException {
        LicenseServers.get().validate(session, licenseKey);
    }

    /** The product of the key: the number before its first dash, 0 when it has none. */
    public ProductCode getProduct() {
        String key = licenseKey == null ? "" : licenseKey.trim();
        int dash = key.indexOf('-');
        try {
            return new ProductCode(dash > 0 ? Integer.parseInt(key.substring(0, dash)) : 0);
        } catch (NumberFormatException e) {
            return new ProductCode(0);
        }
    }

    @Override
    protected ActionContext compute() throws AssetException {
        if (licenseKey == null || licenseKey.isBlank()) {
            throw new AssetException("No licence key");
        }
        return LicenseServers.get().activate(session, licenseKey);
    }

    public record ProductCode(int code) {
        public int getCode() {
            return code;
        }
    }
}
