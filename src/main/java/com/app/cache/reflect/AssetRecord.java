/*
 * A licence record as the licensing server returns it for obtain and list requests, adding an
 * edition and a licence type to the shared context fields.
 */
package com.app.cache.reflect;

import com.app.common.action.ActionContext;

import java.util.Date;
import java.util.Set;

/**
 * A licence the account holds, with its edition and licence type.
 */
public class AssetRecord extends ActionContext {
    /**
     * A feedback job's status reports this as its edition when this record is the current model.
     */
    private final String edition;
    private final String type;

    public AssetRecord(String name, Date beginDate, Date date, Set<Flag> flags, String edition, String type) {
        super(name, beginDate, date, flags);
        this.edition = edition;
        this.type = type;
    }

    public String getEdition() {
        return edition;
    }

    public String getType() {
        return type;
    }
}
