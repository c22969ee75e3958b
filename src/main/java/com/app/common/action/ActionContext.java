package com.app.common.action;

import com.product.remote.model.RemoteModel;

import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * What a licence or account allows: its kind, its dates and its state.
 */
public class ActionContext implements RemoteModel {
    public enum Flag {
        STUDENT, CLASSROOM, OPEN_SOURCE, PERSONAL, NON_COMMERCIAL, PAID, LIFETIME, ENABLED, INVALID, AVAILABLE, EXPIRING
    }

    private final String name;
    private final Date beginDate;
    private final Date date;
    private final Set<Flag> flags;

    public ActionContext(String name, Date beginDate, Date date, Set<Flag> flags) {
        this.name = name;
        this.beginDate = beginDate;
        this.date = date;
        this.flags = flags.isEmpty() ? EnumSet.noneOf(Flag.class) : EnumSet.copyOf(flags);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public String getText() {
        return name;
    }

    /** When the licence starts. */
    public Date getBeginDate() {
        return beginDate;
    }

    /** When the licence ends; null for one that does not. */
    public Date getDate() {
        return date;
    }

    public boolean isStudent() {
        return flags.contains(Flag.STUDENT);
    }

    public boolean isClassroom() {
        return flags.contains(Flag.CLASSROOM);
    }

    public boolean isOpenSource() {
        return flags.contains(Flag.OPEN_SOURCE);
    }

    public boolean isPersonal() {
        return flags.contains(Flag.PERSONAL);
    }

    public boolean isNonCommercial() {
        return flags.contains(Flag.NON_COMMERCIAL);
    }

    public boolean isPaid() {
        return flags.contains(Flag.PAID);
    }

    public boolean isLifetime() {
        return flags.contains(Flag.LIFETIME);
    }

    public boolean isEnabled() {
        return flags.contains(Flag.ENABLED);
    }

    public boolean isInvalid() {
        return flags.contains(Flag.INVALID);
    }

    public boolean isAvailable() {
        return flags.contains(Flag.AVAILABLE);
    }

    public boolean isExpiring() {
        return flags.contains(Flag.EXPIRING);
    }
}
