package com.elrora.logging.events;

/**
 * Holds the usage logger of the plug-in and the licence-check scope of each thread.
 */
public final class LicenseTracker {
    private static final UsageEventLogger INSTANCE = new UsageEventLogger();
    private static final ThreadLocal<Scope> CURRENT = new ThreadLocal<>();

    private LicenseTracker() {
    }

    public static UsageEventLogger getInstance() {
        return INSTANCE;
    }

    /** The scope of this thread, opened on first use. */
    public static Scope track() {
        Scope scope = CURRENT.get();
        if (scope == null) {
            scope = new Scope();
            CURRENT.set(scope);
        }
        return scope;
    }

    /** Ends the scope of this thread, if one is open. */
    public static void checkLicense() {
        Scope scope = CURRENT.get();
        if (scope != null) {
            scope.close();
        }
    }

    public static final class Scope implements AutoCloseable {
        private Scope() {
        }

        @Override
        public void close() {
            CURRENT.remove();
        }
    }
}
