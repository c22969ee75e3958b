/*
 * Exposes asynchronous operations on assets, licenses, tickets and an item list. Each public
 * method except the constructor returns a CompletableFuture that is completed on the application
 * executor. The constructor takes at most one handler of each of four types from the handlers the
 * extension reports for the project. Each public method begins with a guard built from
 * NotificationHelper values and a null test on its handler. When the guard fires, the method may
 * log an error and then returns whatever a reflectively resolved static method produces from an
 * exception. Otherwise the work goes through runAsync, which runs it on the executor and completes
 * or fails the future, usually via resolveTask, which submits a handler to the extension and reads
 * back the project's result. Callers pass a long key, or the same key split into short, int and
 * int parts; each method derives further keys from it for ReflectionHelper.resolve and
 * decryptString.
 */
package com.m.m.m.plugins;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.app.common.action.ActionContext;
import com.app.cache.reflect.ActionRequest;
import com.app.cache.reflect.AssetCacheUpdater;
import com.app.cache.reflect.AssetRecord;
import com.app.cache.reflect.AssetRequest;
import com.app.cache.reflect.BundleHandler;
import com.app.cache.reflect.DefaultOptions;
import com.app.cache.reflect.ExtendedLicense;
import com.app.cache.reflect.ListHandler;
import com.app.cache.reflect.LoadMode;
import com.app.cache.reflect.ReflectionHelper;
import com.app.cache.reflect.TicketClient;
import com.app.ide.core.reflect.TicketResult;
import com.app.plugin.core.AppContext;
import com.app.cache.reflect.AssetException;
import com.app.ide.core.CancelException;
import com.app.ide.core.FailureException;
import com.app.cache.reflect.Item;
import com.app.plugin.core.Project2;
import com.app.plugin.core.Strings2;
import com.app.ide.core.tasks.LoginService;
import com.app.ide.core.tasks.LoginState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Coordinates asynchronous operations between the authentication service and
 * the IDE user interface. The class delegates work to specialized handlers that
 * are filtered from the {@link EventType} at runtime.
 */
public class LicenseManager {
    /**
     * Used only by the guards of the public methods, which log an IllegalStateException here just
     * before returning their early result.
     */
    private static final Logger log = Logger.getInstance(
            LicenseManager.class
    );

    /**
     * Executor used to schedule asynchronous tasks.
     */
    @NotNull
    private final ExecutorService executor;

    /**
     * Authentication service reference.
     */
    @NotNull
    private final LoginService session;

    /**
     * Extension point providing handlers for assets and license flows.
     */
    @NotNull
    private final EventType providers;

    /**
     * Current project associated with the plugin.
     */
    @NotNull
    private final Project2 config;

    /**
     * First AssetCacheUpdater among the extension's handlers for the project, or null if there is
     * none. runWithChecks, startTrial, applyTask and readList mutate and submit this one shared
     * instance. Their guards test it for null before any work is scheduled.
     */
    @Nullable
    private final AssetCacheUpdater primaryHandler;

    /**
     * First BundleHandler among the extension's handlers, or null. refreshSession and
     * activateLicense set its license key and submit it, and openInBrowser receives it as its
     * handler argument.
     */
    @Nullable
    private final BundleHandler fallbackHandler;

    /**
     * First TicketClient among the extension's handlers, or null. Only runWithFallback uses it: it
     * resets it, dispatches a request through it, and refreshes its ticket on failure.
     */
    @Nullable
    private final TicketClient extraHandler;

    /**
     * First ListHandler among the extension's handlers, or null. Only runTertiary uses it,
     * submitting it unchanged through resolveTask.
     */
    @Nullable
    private final ListHandler tertiaryHandler;

    /**
     * Holds the 18 still-encoded entries unpacked by the static initializer. decryptString reads a
     * slot from it the first time that slot is requested.
     */
    private static final String[] encodedStrings;
    /**
     * Per-slot cache of decoded strings, the same size as encodedStrings. A slot stays null until
     * decryptString decodes it once; from then on the interned string stored there is returned
     * without decoding again.
     */
    private static final String[] duplicateKey;

    // Unpacks the length-prefixed string tables read by decryptString
    static {
        // Unpacked entries are stored in the order they are read, and count is the next free slot.
        // Together the two packed tables must hold no more than 18 segments, or the store
        // overflows this array.
        String[] decoded = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char segmentLength = '0';
        // Position starts one before the data because each pass increments it first. For the first
        // segment that makes the read begin at index 0; for later segments it steps past the
        // length character that precedes them.
        int position = -1;
        int key = 18;
        boolean lastTable = false;
        // One pass handles one segment. The loop stops only after the last segment of the second
        // table has been processed.
        while (true) {
            position++;
            // Copies segmentLength characters starting at position. The initial segment length
            // comes from the variable, and each later one from the length character read at the
            // end of the previous segment.
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            // The do-while body runs before the length test, so a zero-length segment would still
            // index chars[0] and fail.
            do {
                int salt;
                // The mask for each character mixes the table key with one of seven salts, chosen
                // by the character's index modulo 7, so the salt pattern repeats every seven
                // characters.
                switch (index % 7) {
                    case 0:
                        salt = 87;
                        break;
                    case 1:
                        salt = 89;
                        break;
                    case 2:
                        salt = 90;
                        break;
                    case 3:
                        salt = 97;
                        break;
                    case 4:
                        salt = 30;
                        break;
                    case 5:
                        salt = 98;
                        break;
                    default:
                        salt = 19;
                        break;
                }
                // Each character is XORed with the table key and the index salt. Because XOR
                // undoes itself, the same mask both packs and unpacks a character.
                chars[index] = (char) (chars[index] ^ (key ^ salt));
                index++;
            } while (index < chars.length);
            // Interning lets later comparisons of the same text share one instance. count advances
            // so the next segment lands in the next slot.
            decoded[count++] = new String(chars).intern();
            // Moves position to the character just after the segment. If data remains, that
            // character is the next segment's length, and the loop's increment skips past it.
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            // Reaching the end of the second table ends unpacking. Reaching the end of the first
            // table falls through to load the second.
            if (lastTable)
                break;
            // Switches to the second table. Its first segment length is 16, its key is 117, and
            // position is reset to -1 so the next read again starts at index 0.
            packed = "";
            packedLength = ""
                    .length();
            segmentLength = '\u0010';
            position = -1;
            key = 117;
            lastTable = true;
        }
        // The arrays are published only after both tables are fully unpacked, so decryptString
        // never sees a half-filled table once class initialization completes.
        encodedStrings = decoded;
        // Starts empty; decryptString fills each slot on first request.
        duplicateKey = new String[18];
    }


    /**
     * Captures the shared application executor and queries the extension for this project's
     * handlers exactly once. Later changes to that handler list are not seen by this instance.
     * Each of the four handler fields ends up holding the first matching instance or null, and the
     * public methods' guards test for that null.
     */
    public LicenseManager(
            @NotNull LoginService session,
            @NotNull EventType extension,
            @NotNull Project2 project
    ) {
        // runAsync submits every piece of work to this shared IntelliJ application pool rather
        // than to a pool owned by this class.
        this.executor = AppExecutorUtil.getAppExecutorService();
        this.session = session;
        this.providers = extension;
        this.config = project;

        var handlers = extension.getHandlers(project);

        // ContainerUtil.find returns the first element the predicate accepts, or null when none
        // matches. The cast cannot fail because only BundleHandler instances are accepted. If
        // several handlers share a type, only the first is kept; the three finds below follow the
        // same rule.
        this.fallbackHandler = (BundleHandler) ContainerUtil.find(
                handlers,
                handler -> handler instanceof BundleHandler
        );
        this.primaryHandler = (AssetCacheUpdater) ContainerUtil.find(
                handlers,
                handler -> handler instanceof AssetCacheUpdater
        );
        this.extraHandler = (TicketClient) ContainerUtil.find(
                handlers,
                handler -> handler instanceof TicketClient
        );
        this.tertiaryHandler = (ListHandler) ContainerUtil.find(
                handlers,
                handler -> handler instanceof ListHandler
        );
    }

    /**
     * Starts a FREE asset request for the list on primaryHandler, but only after three early
     * exits, each returning the future produced by a reflectively resolved static call. The first
     * exit depends on the flag and the handler; the second on a boolean check invoked on the list
     * itself with a decoded argument; the third on the session being logged in. Any exception,
     * checked or not, reaches the caller unwrapped through rethrow.
     */
    public CompletableFuture runWithChecks(List list, long key) {
        try {
            // The derived key is used only by runAsync to resolve the method that submits the task
            // to the executor. The raw key is still used for the resolves and messages below.
            long derivedKey = key ^ 0x6026e9be85d6L;
            int flag = NotificationHelper.getFlag();

            // Returns early when the flag is 0 or the handler is missing. The error is logged only
            // when the flag is nonzero, which here means the handler is null.
            if (flag == 0 || primaryHandler == null) {
                if (flag != 0)
                    log.error(
                            new IllegalStateException(decryptString(-340650930 - 18269, -340650930 - 25446, (int) key))
                    );

                // Builds a one-element argument array holding a new UnavailableException. The
                // resolved method is then invoked statically with a null receiver, and its return
                // value is handed back as the method's future.
                Object[] arguments = ReflectionHelper.args(new UnavailableException());
                Method method = ReflectionHelper.resolve(-4352040977437057716L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    // Unwrapping InvocationTargetException makes the caller see the exception
                    // thrown by the invoked method itself. The outer catch then passes it on
                    // unchanged through rethrow.
                    throw e.getTargetException();
                }
            }

            // The check is invoked with the list as its receiver and a decoded string as its only
            // argument. A result of false returns the early future below instead of scheduling
            // work.
            Object[] checkArguments = ReflectionHelper.args(decryptString(-340650930 - 18270, -340650930 - 21268, (int) key));
            Method check = ReflectionHelper.resolve(-4344134758154685332L, key);
            boolean accepted;
            try {
                accepted = (Boolean) check.invoke(list, checkArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The early future here carries an IllegalStateException whose text Strings2.message
            // builds from a decoded key, so the caller gets a failure that can be shown to the
            // user rather than an UnavailableException.
            if (!accepted) {
                Object[] arguments = ReflectionHelper.args(new IllegalStateException(Strings2.message(
                        decryptString(-340650930 - 18267, -340650930 + -(char) -31796, (int) key))));
                Method method = ReflectionHelper.resolve(-4352040977437057716L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Any login state other than LOGGED_IN ends here, again with a message-bearing
            // IllegalStateException passed to the same resolved static method.
            if (session.getState() != LoginState.LOGGED_IN) {
                Object[] arguments = ReflectionHelper.args(new IllegalStateException(Strings2.message(
                        decryptString(-340650930 - 18268, -340650930 - 25767, (int) key))));
                Method method = ReflectionHelper.resolve(-4352040977437057716L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The account is read on the calling thread when the request is built, not later on
            // the executor. startTrial builds the same request with LoadMode.TRIAL.
            AssetRequest request = new AssetRequest(session.getAccount(), LoadMode.FREE, list);

            return runAsync(
                    derivedKey,
                    () -> {
                        // The request is set on the shared handler right before resolveTask
                        // submits that same object, so the submission carries this call's request.
                        primaryHandler.setRequest(request);
                        return resolveTask(primaryHandler);
                    }
            );
        } catch (Throwable thrown) {
            // Passes any Throwable to the caller without wrapping. The caller may therefore
            // receive a checked exception even though this method declares none.
            throw rethrow(thrown);
        }
    }


    /**
     * Writes fallbackHandler's current license key back through its setter, resolves the handler
     * through the extension, and then runs openInBrowser. The future yields the context from
     * resolveTask, and a failure in the browser step still fails it.
     */
    public CompletableFuture refreshSession(long key) {
        try {
            long derivedKey = key ^ 0x7587bf210f55L;

            // Unlike the guard in runWithChecks, this one fires only when the flag is nonzero and
            // the handler is null; a zero flag skips the guard entirely.
            if (NotificationHelper.getFlag() != 0 && fallbackHandler == null) {
                log.error(
                        new IllegalStateException(decryptString(-1121041710 - -932, -1121041710 - -14787, (int) key))
                );

                Object[] arguments = ReflectionHelper.args(new UnavailableException());
                Method method = ReflectionHelper.resolve(5267351651344455631L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            return runAsync(
                    derivedKey,
                    () -> {
                        // The 64-bit key is split into a top 16-bit part, a middle 32-bit part and
                        // a low 16-bit part so openInBrowser can rebuild it. For a value
                        // 0x123456789ABCDEF0, keyHigh is 0x1234, keyMiddle is 0x56789ABC and
                        // keyLow is 0xDEF0.
                        long browserKey = 0x2bbeb28480bbL ^ 0x49b4f8edb704L;
                        int keyHigh = (int) (browserKey >>> 48);
                        int keyMiddle = (int) (browserKey << 16 >>> 32);
                        int keyLow = (int) (browserKey << 48 >>> 48);

                        fallbackHandler.setLicenseKey(
                                fallbackHandler.getLicenseKey()
                        );

                        // Resolution happens before the browser step, but both run inside the same
                        // task. An exception from openInBrowser is caught by runAsync and fails
                        // the future even though the context was already obtained.
                        var context = resolveTask(fallbackHandler);

                        // keyHigh is narrowed to short here; any sign bits the narrowing
                        // introduces are shifted out again when openInBrowser moves the value to
                        // bits 48 to 63.
                        openInBrowser((short) keyHigh, keyMiddle, keyLow, fallbackHandler);

                        return context;
                    }
            );
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs four reflectively resolved steps, each invoked on the previous step's result. A static
     * call takes the handler; the next step receives a Function that maps it to its license; the
     * third receives a Predicate on the license; the last receives a Consumer that builds a link
     * and opens it in the system browser.
     */
    private void openInBrowser(short keyHigh, int keyMiddle, int keyLow, BundleHandler handler) {
        try {
            // Rebuilds the 64-bit key from its three parts. With parts 0x1234, 0x56789ABC and
            // 0xDEF0, the terms are 0x1234000000000000, 0x000056789ABC0000 and 0x000000000000DEF0,
            // which OR back to 0x123456789ABCDEF0. The shifts on each term clear the sign-extended
            // bits from the widening to long.
            long key = ((long) keyHigh << 48) | ((long) keyMiddle << 32 >>> 16) | ((long) keyLow << 48 >>> 48);

            Object[] wrapArguments = ReflectionHelper.args(handler);
            Method wrap = ReflectionHelper.resolve(4028347790838327923L, key);
            Object wrapped;
            try {
                wrapped = wrap.invoke(null, wrapArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The method reference is cast to Function so the argument array holds a value of the
            // functional type that the resolved method takes.
            Object[] mapArguments = ReflectionHelper.args((Function<BundleHandler, ActionContext>) BundleHandler::getLicense);
            Method map = ReflectionHelper.resolve(4028009846811433335L, key);
            Object mapped;
            try {
                mapped = map.invoke(wrapped, mapArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // When the mode is 0, a license that is not an ExtendedLicense is rejected before any
            // cast. Otherwise the predicate is true only when the license's attributes map a new
            // DefaultOptions key to Boolean.TRUE; a missing or null entry counts as false.
            Object[] filterArguments = ReflectionHelper.args((Predicate<ActionContext>) (license) -> {
                int mode = NotificationHelper.currentState();
                if (mode == 0 && !(license instanceof ExtendedLicense))
                    return false;

                return Boolean.TRUE
                        .equals(((ExtendedLicense) license).getAttributes()
                                .get(new DefaultOptions()));
            });
            Method filter = ReflectionHelper.resolve(4028172670562354985L, key);
            Object filtered;
            try {
                filtered = filter.invoke(mapped, filterArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] consumerArguments = ReflectionHelper.args((Consumer<ActionContext>) (license) -> {
                // The XOR of two constants is passed unchanged to the link builder as its third
                // argument.
                long linkKey = 0x78d6559a4c5L ^ 0x48084511db6L;
                int flag = NotificationHelper.getFlag();
                // The product code is an int rendered in decimal, so a code of 42 becomes the
                // string "42".
                String productCode = Integer.toString(handler.getProduct()
                        .getCode());

                String source = config.getId();

                // The link is built from the project id, the product code, the computed key and a
                // null fourth argument, through the application-wide services object.
                String url = AppContext.getInstance()
                        .getServices()
                        .getLinks()
                        .build(source, productCode, linkKey, null);

                // With a nonzero flag, a missing link ends the consumer quietly and nothing is
                // opened.
                if (flag != 0 && url == null)
                    return;

                // BrowserUtil.browse hands the link to the platform's default browser.
                BrowserUtil.browse(url);
            });
            Method consume = ReflectionHelper.resolve(4027941765548552315L, key);
            try {
                consume.invoke(filtered, consumerArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Schedules a TRIAL asset request on primaryHandler for the list. Unlike runWithChecks, it has
     * neither the list check nor the login check; only its guard can end it early.
     */
    public CompletableFuture startTrial(long key, List list) {
        try {
            long derivedKey = key ^ 0x7752d624111L;
            // Here the guard reads currentState rather than getFlag, and it fires on a nonzero
            // value. So a nonzero state returns the early future even when primaryHandler is
            // present.
            int mode = NotificationHelper.currentState();

            if (mode != 0 || primaryHandler == null) {
                // The error is logged only when the state is 0, which here means the handler is
                // null.
                if (mode == 0)
                    log.error(
                            new IllegalStateException(decryptString(795725970 - (char) -14240, 795725970 - (char) -25151, (int) key))
                    );

                Object[] arguments = ReflectionHelper.args(new UnavailableException());
                Method method = ReflectionHelper.resolve(530605180827687307L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // As in runWithChecks, the account is captured on the calling thread when the request
            // is built.
            AssetRequest request = new AssetRequest(session.getAccount(), LoadMode.TRIAL, list);

            return runAsync(
               derivedKey,
                () -> {
                    primaryHandler.setRequest(request);
                    return resolveTask(primaryHandler);
                }
            );
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Stores the given record on primaryHandler and resolves it through the extension. The future
     * yields the resolved value cast to AssetRecord; a null value passes the cast, and a value of
     * any other type fails the future through runAsync.
     */
    public CompletableFuture applyTask(long key, @NotNull AssetRecord state) {
        try {
            long derivedKey = key ^ 0x5caec2262f70L;

            // This guard fires only when the state is 0 and primaryHandler is null.
            if (NotificationHelper.currentState() == 0 && primaryHandler == null) {
                log.error(
                        new IllegalStateException(decryptString(-1070972970 + -(char) -9853, -1070972970 + -(char) -7386, (int) key))
                );

                Object[] arguments = ReflectionHelper.args(new UnavailableException());
                Method method = ReflectionHelper.resolve(7583020819126892522L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            return runAsync(
               derivedKey,
               () -> {
                    primaryHandler.setRecord(state);
                    return (AssetRecord) resolveTask(primaryHandler);
               }
            );
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Sets the trimmed key on fallbackHandler and then decides whether the license must be
     * validated. It skips validation for an ExtendedLicense whose attributes map a DefaultOptions
     * key to TRUE. Otherwise it runs validate as a separate executor task and waits for it through
     * a reflectively resolved call bounded to 5000 ms. An AssetException returned in time fails
     * the activation; otherwise the handler is resolved and its context becomes the future's
     * value.
     */
    public CompletableFuture activateLicense(long key, @NotNull String licenseKey) {
        try {
            long derivedKey = key ^ 0xa6bf798e45eL;

            if (NotificationHelper.currentState() == 0 && fallbackHandler == null) {
                log.error(
                        new IllegalStateException(decryptString(-174585240 - 23787, -174585240 - 29386, (int) key))
                );

                Object[] arguments = ReflectionHelper.args(new UnavailableException());
                Method method = ReflectionHelper.resolve(-6768317022849860412L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            return runAsync(
                    derivedKey,
                    () -> {
                        // waitKey is a fixed key for resolving the bounded wait below.
                        // validateKey, derived from it, is used by the nested runAsync to resolve
                        // its submit method.
                        long waitKey = 86365893662925L;
                        long validateKey = waitKey ^ 0x3137a266dedcL;
                        // The state is read once, at the start of the task, and is used both to
                        // choose the validation branch and in the final throw test.
                        int validationMode = NotificationHelper.currentState();
                        // trim drops leading and trailing whitespace, so a pasted key such as "
                        // ABC \n" is stored as "ABC".
                        fallbackHandler.setLicenseKey(licenseKey.trim());

                        AssetException failure = null;
                        try {
                            ActionContext license = fallbackHandler.getLicense();
                            Object outcome;
                            if (validationMode != 0) {
                                outcome = license;
                            } else if (license instanceof ExtendedLicense && Boolean.TRUE
                                    .equals(((ExtendedLicense) license).getAttributes()
                                            .get(new DefaultOptions()))) {
                                outcome = null;
                            } else {
                                // validate runs as its own task on the same executor. That task
                                // returns the AssetException instead of throwing it, so the wait
                                // below yields either null or the exception as a value.
                                CompletableFuture future = runAsync(validateKey, () -> {
                                    try {
                                        fallbackHandler.validate();
                                        return null;
                                    } catch (AssetException x) {
                                        return x;
                                    }
                                });
                                // The wait is bounded to 5000 milliseconds and holds this executor
                                // thread while the nested validation task runs.
                                Object[] arguments = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
                                Method method = ReflectionHelper.resolve(-7440386351224738243L, waitKey);
                                try {
                                    outcome = method.invoke(future, arguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            // A null outcome leaves failure null. An AssetException outcome
                            // becomes the failure that is thrown below.
                            failure = (AssetException) outcome;
                        } catch (Throwable ignored) {
                            // a validation that cannot complete does not block activation
                        }

                        // A non-null failure is thrown inside the task, and runAsync turns it into
                        // a failed future. For example, if validate throws an AssetException
                        // within 2 seconds, the future fails with it and the handler is never
                        // resolved.
                        if (validationMode != 0 || failure != null)
                            throw failure;
                        // Reached only after validation yielded no failure. The handler, now
                        // holding the trimmed key, is submitted and its context becomes the
                        // future's value.
                        return resolveTask(fallbackHandler);
                    });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Lists the items of primaryHandler for an account-only request. The handler's current record
     * is saved before the call and put back after it. The key arrives split into three parts, in
     * the same layout openInBrowser uses, and is rebuilt first.
     */
    public CompletableFuture readList(short keyHigh, int keyMiddle, int keyLow) {
        try {
            // Rebuilds the key: parts 0x0001, 0x00000002 and 0x0003 give 0x0001000000020003, which
            // is then XORed with the constant for runAsync.
            long key = ((long) keyHigh << 48) | ((long) keyMiddle << 32 >>> 16) | ((long) keyLow << 48 >>> 48);
            long derivedKey = key ^ 0x3b34a6aede0L;

            // This guard fires only when the state is 0 and primaryHandler is null.
            if (NotificationHelper.currentState() == 0 && primaryHandler == null) {
                log.error(
                        new IllegalStateException(decryptString(1214625690 - 4823, 1214625690 - 6522, (int) key))
                );

                Object[] arguments = ReflectionHelper.args(new UnavailableException());
                Method method = ReflectionHelper.resolve(-6076461595309902470L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            return runAsync(
                    derivedKey,
                    () -> {

                        // The record is read before the request is replaced and written back after
                        // getItems returns, so a successful call leaves the handler's record as it
                        // found it.
                        AssetRecord record = primaryHandler.getRecord();
                        // This request carries only the account, with no load mode and no list,
                        // unlike the requests built by runWithChecks and startTrial.
                        primaryHandler.setRequest(new AssetRequest(session.getAccount()));
                        List list = primaryHandler.getItems();

                        primaryHandler.setRecord(record);

                        return list;
                    }
            );
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resets extraHandler, dispatches an ActionRequest carrying body and a callback, and resolves
     * the handler as a TicketResult. The key parts come first, second and last, with body and
     * onCancel between them, and are rebuilt as in readList. Every failure is rethrown, so the
     * future fails; most failures also refresh the handler's ticket first.
     */
    public CompletableFuture runWithFallback(short keyHigh, int keyMiddle, @NotNull String body, @Nullable Runnable onCancel, int keyLow) {
        try {
            long key = ((long) keyHigh << 48) | ((long) keyMiddle << 32 >>> 16) | ((long) keyLow << 48 >>> 48);
            long derivedKey = key ^ 0x1a2932859217L;

            // This guard fires only when the state is 0 and extraHandler is null.
            if (NotificationHelper.currentState() == 0 && extraHandler == null) {
                log.error(
                        new IllegalStateException(decryptString(814468980 - (char) -3008, 814468980 - (char) -4707, (int) key))
                );

                Object[] arguments = ReflectionHelper.args(new UnavailableException());
                Method method = ReflectionHelper.resolve(-3144906970414151027L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            return runAsync(
                    derivedKey,
                    () -> {
                        // retryMode is read on the executor thread when the task starts and later
                        // decides whether a CancelException triggers a ticket refresh.
                        int retryMode = NotificationHelper.currentState();
                        try {
                            // reset runs before dispatch so that the request is sent on a handler
                            // cleared of earlier state.
                            this.extraHandler.reset();

                            // The callback ignores a null value. With a nonzero flag and no
                            // onCancel it also does nothing; in every other case it runs onCancel
                            // on whatever thread the handler calls it from.
                            this.extraHandler.dispatch(new ActionRequest(body, success -> {
                                int flag = NotificationHelper.getFlag();
                                if (success == null)
                                    return;

                                if (flag != 0 && onCancel == null)
                                    return;

                                onCancel.run();
                            }));

                            // The cast sits inside the try, so a result of another type lands in
                            // the generic catch and refreshes the ticket before failing the
                            // future.
                            return (TicketResult) resolveTask(this.extraHandler);
                        } catch (CancelException x) {
                            // With retryMode 0, a recoverable CancelException refreshes the
                            // ticket, and so does a non-recoverable one with null details. A
                            // non-recoverable one with details does not. With a nonzero retryMode,
                            // no CancelException refreshes. In all cases the exception is
                            // rethrown.
                            if (retryMode == 0 && (x.isRecoverable() || x.getDetails() == null))
                                this.extraHandler.refreshTicket();

                            throw x;
                        } catch (Throwable e) {
                            // Any other failure, checked or unchecked, refreshes the ticket
                            // unconditionally before it is rethrown to runAsync.
                            this.extraHandler.refreshTicket();
                            throw e;
                        }
                    }
            );
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Submits tertiaryHandler unchanged through resolveTask and yields the resulting value.
     */
    public CompletableFuture runTertiary(long key) {
        try {
            long derivedKey = key ^ 0x3892574112adL;

            // This guard fires only when the flag is nonzero and tertiaryHandler is null.
            if (NotificationHelper.getFlag() != 0 && tertiaryHandler == null) {
                log.error(
                        new IllegalStateException(decryptString(1431153330 + (char) -20259, 1431153330 + 32564, (int) key))
                );

                Object[] arguments = ReflectionHelper.args(new UnavailableException());
                Method method = ReflectionHelper.resolve(6116215393260669495L, key);
                try {
                    return (CompletableFuture) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            return runAsync(
                    derivedKey,
                    () -> resolveTask(this.tertiaryHandler)
            );
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Submits the item to the extension for this project and then asks the extension for the
     * project's result, returning its value. The result is looked up by project, not by item, so
     * it is whatever the extension holds for config after this submit. It returns null when the
     * state read at entry is 0 and no result exists. Exceptions from either call reach runAsync,
     * where a FailureException also logs the session out.
     */
    @Nullable
    private ActionContext resolveTask(Item<?> item) throws Exception {
        int mode = NotificationHelper.currentState();
        providers.submit(config, item);

        var context = providers.getResult(config);

        return mode == 0 && context == null ? null : context.getValue();
    }

    /**
     * Creates a fresh future and wraps the computation in a Runnable. The Runnable goes to the
     * executor through a method resolved from the caller's derived key, and the future is returned
     * without waiting for the computation. Inside the Runnable, the computed value completes the
     * future through one resolved method and any Throwable fails it through another, so callers
     * observe failures only through the future. An exception raised while submitting is rethrown
     * to the caller instead.
     */
    private CompletableFuture runAsync(long key, ThrowableComputable computable) {
        try {
            var f = new CompletableFuture();
            ExecutorService service = executor;

            // The Runnable cast fixes the functional type of the single argument passed to the
            // resolved submit method.
            Object[] arguments = ReflectionHelper.args((Runnable) () -> {
                try {
                    // This one fixed key resolves both the completing and the failing method,
                    // independent of the caller's key.
                    long completionKey = 90112333368252L;
                    try {
                        // compute runs here on the executor thread, and its value, which may be
                        // null, becomes the single argument for completing the future.
                        Object[] result = ReflectionHelper.args(computable.compute());
                        Method complete = ReflectionHelper.resolve(-3779938043929335882L, completionKey);
                        try {
                            complete.invoke(f, result);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (FailureException u) {
                        session.logout();
                        Object[] failure = ReflectionHelper.args(u);
                        Method fail = ReflectionHelper.resolve(-3764541708513946762L, completionKey);
                        try {
                            fail.invoke(f, failure);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        Object[] failure = ReflectionHelper.args(e);
                        Method fail = ReflectionHelper.resolve(-3764541708513946762L, completionKey);
                        try {
                            fail.invoke(f, failure);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // Each public method passes its own derived key here, and the resolved method is
            // invoked with the executor as receiver and the Runnable as its only argument.
            Method method = ReflectionHelper.resolve(5069295445073979687L, key);
            try {
                method.invoke(service, arguments);
                return f;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the string in the slot chosen by key and seed, decoding it on first use and caching
     * the interned result in duplicateKey. start together with seed supplies the two starting byte
     * keys for decoding, and the first character of the stored entry picks a salt from a 256-entry
     * table.
     */
    private static String decryptString(int key, int start, int seed) {
        // The slot is key XOR seed XOR 3894, masked to 16 bits. Only results from 0 to 17 address
        // a slot; anything larger throws ArrayIndexOutOfBoundsException.
        int index = ((key ^ seed) ^ 3894) & 65535;
        // A cached slot skips all decoding, so each slot is decoded at most once per thread that
        // finds it still empty.
        if (duplicateKey[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int salt;
            // Only the low 8 bits of the first character select the salt. Cases 0 to 254 are
            // listed and the default covers 255, so every value has a salt.
            switch (chars[0] & 255) {
                case 0:
                    salt = 158;
                    break;
                case 1:
                    salt = 183;
                    break;
                case 2:
                    salt = 129;
                    break;
                case 3:
                    salt = 202;
                    break;
                case 4:
                    salt = 67;
                    break;
                case 5:
                    salt = 123;
                    break;
                case 6:
                    salt = 185;
                    break;
                case 7:
                    salt = 38;
                    break;
                case 8:
                    salt = 69;
                    break;
                case 9:
                    salt = 196;
                    break;
                case 10:
                    salt = 197;
                    break;
                case 11:
                    salt = 233;
                    break;
                case 12:
                    salt = 213;
                    break;
                case 13:
                    salt = 139;
                    break;
                case 14:
                    salt = 217;
                    break;
                case 15:
                    salt = 76;
                    break;
                case 16:
                    salt = 225;
                    break;
                case 17:
                    salt = 210;
                    break;
                case 18:
                    salt = 172;
                    break;
                case 19:
                    salt = 10;
                    break;
                case 20:
                    salt = 191;
                    break;
                case 21:
                    salt = 8;
                    break;
                case 22:
                    salt = 134;
                    break;
                case 23:
                    salt = 51;
                    break;
                case 24:
                    salt = 77;
                    break;
                case 25:
                    salt = 45;
                    break;
                case 26:
                    salt = 221;
                    break;
                case 27:
                    salt = 26;
                    break;
                case 28:
                    salt = 157;
                    break;
                case 29:
                    salt = 98;
                    break;
                case 30:
                    salt = 87;
                    break;
                case 31:
                    salt = 17;
                    break;
                case 32:
                    salt = 203;
                    break;
                case 33:
                    salt = 91;
                    break;
                case 34:
                    salt = 171;
                    break;
                case 35:
                    salt = 119;
                    break;
                case 36:
                    salt = 207;
                    break;
                case 37:
                    salt = 23;
                    break;
                case 38:
                    salt = 222;
                    break;
                case 39:
                    salt = 12;
                    break;
                case 40:
                    salt = 43;
                    break;
                case 41:
                    salt = 128;
                    break;
                case 42:
                    salt = 59;
                    break;
                case 43:
                    salt = 141;
                    break;
                case 44:
                    salt = 109;
                    break;
                case 45:
                    salt = 111;
                    break;
                case 46:
                    salt = 66;
                    break;
                case 47:
                    salt = 114;
                    break;
                case 48:
                    salt = 28;
                    break;
                case 49:
                    salt = 70;
                    break;
                case 50:
                    salt = 253;
                    break;
                case 51:
                    salt = 115;
                    break;
                case 52:
                    salt = 176;
                    break;
                case 53:
                    salt = 164;
                    break;
                case 54:
                    salt = 62;
                    break;
                case 55:
                    salt = 237;
                    break;
                case 56:
                    salt = 105;
                    break;
                case 57:
                    salt = 133;
                    break;
                case 58:
                    salt = 198;
                    break;
                case 59:
                    salt = 117;
                    break;
                case 60:
                    salt = 89;
                    break;
                case 61:
                    salt = 68;
                    break;
                case 62:
                    salt = 246;
                    break;
                case 63:
                    salt = 33;
                    break;
                case 64:
                    salt = 9;
                    break;
                case 65:
                    salt = 167;
                    break;
                case 66:
                    salt = 204;
                    break;
                case 67:
                    salt = 71;
                    break;
                case 68:
                    salt = 195;
                    break;
                case 69:
                    salt = 63;
                    break;
                case 70:
                    salt = 64;
                    break;
                case 71:
                    salt = 46;
                    break;
                case 72:
                    salt = 255;
                    break;
                case 73:
                    salt = 27;
                    break;
                case 74:
                    salt = 30;
                    break;
                case 75:
                    salt = 56;
                    break;
                case 76:
                    salt = 84;
                    break;
                case 77:
                    salt = 145;
                    break;
                case 78:
                    salt = 96;
                    break;
                case 79:
                    salt = 206;
                    break;
                case 80:
                    salt = 11;
                    break;
                case 81:
                    salt = 86;
                    break;
                case 82:
                    salt = 250;
                    break;
                case 83:
                    salt = 179;
                    break;
                case 84:
                    salt = 24;
                    break;
                case 85:
                    salt = 160;
                    break;
                case 86:
                    salt = 116;
                    break;
                case 87:
                    salt = 252;
                    break;
                case 88:
                    salt = 65;
                    break;
                case 89:
                    salt = 122;
                    break;
                case 90:
                    salt = 88;
                    break;
                case 91:
                    salt = 92;
                    break;
                case 92:
                    salt = 55;
                    break;
                case 93:
                    salt = 34;
                    break;
                case 94:
                    salt = 188;
                    break;
                case 95:
                    salt = 83;
                    break;
                case 96:
                    salt = 57;
                    break;
                case 97:
                    salt = 142;
                    break;
                case 98:
                    salt = 120;
                    break;
                case 99:
                    salt = 215;
                    break;
                case 100:
                    salt = 29;
                    break;
                case 101:
                    salt = 144;
                    break;
                case 102:
                    salt = 106;
                    break;
                case 103:
                    salt = 169;
                    break;
                case 104:
                    salt = 97;
                    break;
                case 105:
                    salt = 25;
                    break;
                case 106:
                    salt = 231;
                    break;
                case 107:
                    salt = 102;
                    break;
                case 108:
                    salt = 79;
                    break;
                case 109:
                    salt = 110;
                    break;
                case 110:
                    salt = 245;
                    break;
                case 111:
                    salt = 15;
                    break;
                case 112:
                    salt = 208;
                    break;
                case 113:
                    salt = 90;
                    break;
                case 114:
                    salt = 1;
                    break;
                case 115:
                    salt = 227;
                    break;
                case 116:
                    salt = 201;
                    break;
                case 117:
                    salt = 251;
                    break;
                case 118:
                    salt = 254;
                    break;
                case 119:
                    salt = 18;
                    break;
                case 120:
                    salt = 112;
                    break;
                case 121:
                    salt = 193;
                    break;
                case 122:
                    salt = 137;
                    break;
                case 123:
                    salt = 54;
                    break;
                case 124:
                    salt = 219;
                    break;
                case 125:
                    salt = 31;
                    break;
                case 126:
                    salt = 216;
                    break;
                case 127:
                    salt = 211;
                    break;
                case 128:
                    salt = 132;
                    break;
                case 129:
                    salt = 93;
                    break;
                case 130:
                    salt = 147;
                    break;
                case 131:
                    salt = 212;
                    break;
                case 132:
                    salt = 138;
                    break;
                case 133:
                    salt = 7;
                    break;
                case 134:
                    salt = 235;
                    break;
                case 135:
                    salt = 244;
                    break;
                case 136:
                    salt = 173;
                    break;
                case 137:
                    salt = 22;
                    break;
                case 138:
                    salt = 136;
                    break;
                case 139:
                    salt = 238;
                    break;
                case 140:
                    salt = 32;
                    break;
                case 141:
                    salt = 187;
                    break;
                case 142:
                    salt = 107;
                    break;
                case 143:
                    salt = 121;
                    break;
                case 144:
                    salt = 226;
                    break;
                case 145:
                    salt = 155;
                    break;
                case 146:
                    salt = 3;
                    break;
                case 147:
                    salt = 42;
                    break;
                case 148:
                    salt = 180;
                    break;
                case 149:
                    salt = 174;
                    break;
                case 150:
                    salt = 170;
                    break;
                case 151:
                    salt = 214;
                    break;
                case 152:
                    salt = 60;
                    break;
                case 153:
                    salt = 242;
                    break;
                case 154:
                    salt = 103;
                    break;
                case 155:
                    salt = 165;
                    break;
                case 156:
                    salt = 80;
                    break;
                case 157:
                    salt = 104;
                    break;
                case 158:
                    salt = 240;
                    break;
                case 159:
                    salt = 232;
                    break;
                case 160:
                    salt = 248;
                    break;
                case 161:
                    salt = 75;
                    break;
                case 162:
                    salt = 100;
                    break;
                case 163:
                    salt = 4;
                    break;
                case 164:
                    salt = 14;
                    break;
                case 165:
                    salt = 16;
                    break;
                case 166:
                    salt = 161;
                    break;
                case 167:
                    salt = 192;
                    break;
                case 168:
                    salt = 234;
                    break;
                case 169:
                    salt = 186;
                    break;
                case 170:
                    salt = 50;
                    break;
                case 171:
                    salt = 81;
                    break;
                case 172:
                    salt = 99;
                    break;
                case 173:
                    salt = 151;
                    break;
                case 174:
                    salt = 181;
                    break;
                case 175:
                    salt = 166;
                    break;
                case 176:
                    salt = 78;
                    break;
                case 177:
                    salt = 36;
                    break;
                case 178:
                    salt = 177;
                    break;
                case 179:
                    salt = 131;
                    break;
                case 180:
                    salt = 152;
                    break;
                case 181:
                    salt = 218;
                    break;
                case 182:
                    salt = 101;
                    break;
                case 183:
                    salt = 229;
                    break;
                case 184:
                    salt = 249;
                    break;
                case 185:
                    salt = 162;
                    break;
                case 186:
                    salt = 40;
                    break;
                case 187:
                    salt = 149;
                    break;
                case 188:
                    salt = 153;
                    break;
                case 189:
                    salt = 124;
                    break;
                case 190:
                    salt = 2;
                    break;
                case 191:
                    salt = 58;
                    break;
                case 192:
                    salt = 49;
                    break;
                case 193:
                    salt = 72;
                    break;
                case 194:
                    salt = 241;
                    break;
                case 195:
                    salt = 156;
                    break;
                case 196:
                    salt = 205;
                    break;
                case 197:
                    salt = 47;
                    break;
                case 198:
                    salt = 127;
                    break;
                case 199:
                    salt = 168;
                    break;
                case 200:
                    salt = 228;
                    break;
                case 201:
                    salt = 52;
                    break;
                case 202:
                    salt = 175;
                    break;
                case 203:
                    salt = 6;
                    break;
                case 204:
                    salt = 135;
                    break;
                case 205:
                    salt = 21;
                    break;
                case 206:
                    salt = 74;
                    break;
                case 207:
                    salt = 130;
                    break;
                case 208:
                    salt = 236;
                    break;
                case 209:
                    salt = 178;
                    break;
                case 210:
                    salt = 0;
                    break;
                case 211:
                    salt = 148;
                    break;
                case 212:
                    salt = 154;
                    break;
                case 213:
                    salt = 150;
                    break;
                case 214:
                    salt = 223;
                    break;
                case 215:
                    salt = 224;
                    break;
                case 216:
                    salt = 220;
                    break;
                case 217:
                    salt = 5;
                    break;
                case 218:
                    salt = 126;
                    break;
                case 219:
                    salt = 41;
                    break;
                case 220:
                    salt = 94;
                    break;
                case 221:
                    salt = 125;
                    break;
                case 222:
                    salt = 159;
                    break;
                case 223:
                    salt = 53;
                    break;
                case 224:
                    salt = 95;
                    break;
                case 225:
                    salt = 200;
                    break;
                case 226:
                    salt = 190;
                    break;
                case 227:
                    salt = 243;
                    break;
                case 228:
                    salt = 143;
                    break;
                case 229:
                    salt = 13;
                    break;
                case 230:
                    salt = 194;
                    break;
                case 231:
                    salt = 48;
                    break;
                case 232:
                    salt = 19;
                    break;
                case 233:
                    salt = 118;
                    break;
                case 234:
                    salt = 189;
                    break;
                case 235:
                    salt = 39;
                    break;
                case 236:
                    salt = 113;
                    break;
                case 237:
                    salt = 163;
                    break;
                case 238:
                    salt = 182;
                    break;
                case 239:
                    salt = 184;
                    break;
                case 240:
                    salt = 85;
                    break;
                case 241:
                    salt = 140;
                    break;
                case 242:
                    salt = 61;
                    break;
                case 243:
                    salt = 73;
                    break;
                case 244:
                    salt = 20;
                    break;
                case 245:
                    salt = 209;
                    break;
                case 246:
                    salt = 247;
                    break;
                case 247:
                    salt = 239;
                    break;
                case 248:
                    salt = 37;
                    break;
                case 249:
                    salt = 44;
                    break;
                case 250:
                    salt = 108;
                    break;
                case 251:
                    salt = 35;
                    break;
                case 252:
                    salt = 230;
                    break;
                case 253:
                    salt = 82;
                    break;
                case 254:
                    salt = 146;
                    break;
                default:
                    salt = 199;
                    break;
            }
            // The low byte of start XOR seed seeds the even-position key and the second byte seeds
            // the odd-position key, each reduced by the salt.
            int mixed = start ^ seed;
            int evenKey = (mixed & 255) - salt
                    , oddKey = ((mixed & 65535) >>> 8) - salt;
            // Wraps a negative difference back into 0 to 255; for example, a byte of 10 with a
            // salt of 20 gives -10, which becomes 246.
            if (evenKey < 0)
                evenKey += 256;
            if (oddKey < 0)
                oddKey += 256;
            // Characters at even and odd positions are decoded with two independent key streams,
            // each advanced only by the characters of its own parity.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] ^= evenKey;
                    // After each character is decoded, its key is rotated right by 3 within 8 bits
                    // and XORed with the decoded character, so every output changes the key for
                    // the next character of the same parity. For example, a key of 1 rotates to 32
                    // before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i])
                            & 255;
                } else {
                    chars[i] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i])
                            & 255;
                }
            }
            // Interning makes repeated lookups of the same slot return the identical instance, and
            // storing it here ends decoding for this slot.
            duplicateKey[index] = new String(chars)
                    .intern();
        }
        return duplicateKey[index];
    }

    /**
     * Throws any Throwable, checked or not, exactly as given. The cast to T is erased at runtime,
     * so the compiler accepts the throw while the JVM throws the original object. The
     * RuntimeException return type lets callers write throw rethrow(x), which tells the compiler
     * that branch never completes normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
