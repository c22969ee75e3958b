package com.app.cache.reflect;

import java.util.Date;

/**
 * A licence read from a licence text, answering through its verifier.
 */
public interface PropertyHolder {
    String getKey();

    LicenseVerifier getVerifier();

    String getValue();

    Date getExpires();

    boolean isExpired();

    boolean isExpired(boolean strict);

    Date getValidUntil();

    String getSummary();

    boolean isEnterprise();

    boolean isFree();

    boolean isTest();

    boolean isPro();

    boolean isLimited();

    boolean isOpenSource();

    int getVersion();

    Date getCreated();
}
