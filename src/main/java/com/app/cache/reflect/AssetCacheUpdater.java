package com.app.cache.reflect;

import java.util.List;

/**
 * Obtains a licence for the account as its request asks (a free licence or a trial) and keeps the
 * licence it got.
 */
public class AssetCacheUpdater extends Item<AssetRecord> {
    private final Session session;
    private final Guard host;
    private volatile AssetRequest request;

    public AssetCacheUpdater(Session session, Guard host) {
        this.session = session;
        this.host = host;
        this.request = new AssetRequest(session);
    }

    public void setRequest(AssetRequest request) {
        this.request = request;
    }

    public AssetRecord getRecord() {
        return getValue();
    }

    public void setRecord(AssetRecord record) {
        reset(record);
    }

    /** Runs the request and keeps the licence it yields. */
    public AssetRecord load(AssetRequest request) throws AssetException {
        setRequest(request);
        return run();
    }

    /** The licences the account holds, as the server lists them for the request. */
    public List<AssetRecord> getItems() throws AssetException {
        return LicenseServers.get().list(request);
    }

    @Override
    public boolean isTrial() {
        return request.getMode() == LoadMode.TRIAL;
    }

    @Override
    protected AssetRecord compute() throws AssetException {
        return LicenseServers.get().obtain(request);
    }
}
