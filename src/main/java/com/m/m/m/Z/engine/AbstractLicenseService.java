/*
 * Base for a licence step that publishes its values through the keys of ReportDialog: it keeps the
 * product and its licence page, and from construction on republishes each login-state change under
 * LICENSE_EVENT. Subclasses set the event target, registration type and error messages through the
 * protected setters, each a setValue under its key.
 */
package com.m.m.m.Z.engine;

import com.app.ide.core.tasks.LoginService;
import com.app.plugin.core.Project2;
import com.elrora.logging.events.EventTarget;
import com.licensing.client.ide.registration.RegistrationType;
import com.m.m.m.plugins.LicenseConfig;

/**
 * A licence step bound to a product's licence page and to a sign-in: the sign-in state is published
 * under {@link #LICENSE_EVENT}.
 */
public abstract class AbstractLicenseService extends ReportDialog {
    public static final DialogKey<Object> ENTRIES = new DialogKey<>("entries");
    public static final DialogKey<Object> TRIAL_PERIOD = new DialogKey<>("trial.period");
    public static final DialogKey<Object> OFFER_AVAILABLE = new DialogKey<>("offer.available");
    public static final DialogKey<Object> LICENSE_EVENT = new DialogKey<>("license.event");
    public static final DialogKey<EventTarget> EVENT_TARGET = new DialogKey<>("event.target");

    protected final DialogKey<ActionSource> currentStep = new DialogKey<>("current.step");
    protected final DialogKey<Runnable> backAction = new DialogKey<>("back.action");
    /**
     * Another name for LICENSE_EVENT, so reads through either key see the same value.
     */
    protected final DialogKey<Object> loginStatus = LICENSE_EVENT;
    protected final Object lock = new Object();
    protected final Project2 product;
    protected final com.m.m.m.plugins.EventType page;

    protected AbstractLicenseService(Project2 product, com.m.m.m.plugins.EventType page, short keyHigh, LoginService loginService,
                                     int keyMiddle, int keyLow, LicenseConfig config) {
        super(config);
        this.product = product;
        this.page = page;
        // Each state change is wrapped by EventFactory.of and published with token 0, not with a
        // caller's key.
        loginService.onStateChange(state -> setValue(LICENSE_EVENT, 0L, EventFactory.of(state)));
    }

    public LicenseConfig getConfig() {
        return config;
    }

    protected void setEventTarget(EventTarget target, long key) {
        setValue(EVENT_TARGET, key, target);
    }

    protected void setRegistrationType(RegistrationType type, long key) {
        setValue(EventType.REGISTRATION, key, type);
    }

    /** Publishes an error message under the key. */
    protected void addTask(long key, Object errorKey, String message, ErrorAction[] actions) {
        // The message is published under errorKey itself, with the given key as token.
        setValue(errorKey, key, message);
    }
}
