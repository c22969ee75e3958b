/*
 * Declares the calls the licensing handlers make on the server: obtaining or listing licences for
 * a request, activating or validating a key, sending a ticket, and refreshing an account's state,
 * each failing with an AssetException.
 */
package com.app.cache.reflect;

import com.app.common.action.ActionContext;
import com.app.ide.core.reflect.TicketResult;

import java.util.List;

/**
 * The requests the licensing handlers send to the licensing server.
 */
public interface LicenseServer {
    AssetRecord obtain(AssetRequest request) throws AssetException;

    List<AssetRecord> list(AssetRequest request) throws AssetException;

    ActionContext activate(Session account, String licenseKey) throws AssetException;

    void validate(Session account, String licenseKey) throws AssetException;

    TicketResult ticket(Session account, ActionRequest request) throws AssetException;

    ActionContext refresh(Session account) throws AssetException;
}
