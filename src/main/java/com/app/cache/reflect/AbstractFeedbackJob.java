package com.app.cache.reflect;

import com.app.core.license.ProjectScope;
import com.app.plugin.core.AppContext;
import com.app.plugin.core.Project2;
import com.app.common.action.ActionContext;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;
import com.intellij.openapi.util.Pair;
import com.m.m.m.plugins.EventType;
import com.m.m.m.plugins.ItemState;
import com.m.m.m.plugins.NotificationHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * A job that asks the user for feedback on the licensed products: it keeps the products' entries,
 * runs in the mode set last, and completes when it is reset.
 */
public abstract class AbstractFeedbackJob implements Guard, Runnable {
    /** What a load of the entries found. */
    protected enum State {
        UNCHANGED, CHANGED, PENDING, FAILED;

        boolean isActive() {
            return this == UNCHANGED || this == CHANGED;
        }
    }

    /** Shows the progress of the job. */
    protected static final class Indicator {
        private volatile Object current;

        void update(Object progress) {
            current = progress;
        }
    }

    protected final Indicator indicator = new Indicator();
    protected final Object sharedResources = new Object();
    protected volatile StateHolder holder;
    protected volatile boolean started;
    private final Wrapper wrapper;
    private final RemoteStateClient client;
    private final CompletableDeferred<Object> done = CompletableDeferredKt.CompletableDeferred(null);
    private final List<Entry> entries = new ArrayList<>();
    private volatile Descriptor mode = Descriptor.DEFAULT;

    protected AbstractFeedbackJob(Wrapper wrapper, RemoteStateClient client) {
        this.wrapper = wrapper;
        this.client = client;
    }

    protected abstract boolean isRunning();

    public abstract ProjectScope getScope();

    protected abstract Session createSession();

    protected abstract EventType createTask(Project2 project, ItemState state, Descriptor authState, String title);

    public abstract void applyMode(Descriptor mode);

    protected abstract void notifyDisabled();

    protected abstract void notifyEnabled();

    /** Runs the job again in its mode, while it runs. */
    @Override
    public void run() {
        if (isRunning()) {
            applyMode(mode);
        }
    }

    protected Wrapper getConfig() {
        return wrapper;
    }

    protected void setEnabled(boolean enabled) {
        wrapper.setEnabled(enabled);
        if (enabled) {
            notifyEnabled();
        } else {
            notifyDisabled();
        }
    }

    /** Whether the IDE has a licence. */
    protected boolean isLicensedFor(long key) {
        return LicensingFacade.getInstance() != null;
    }

    protected long getTimeout() {
        return client == null ? 0L : client.getTimeout();
    }

    /** The account the job's states are for: the signed-in one, or none for the job's product. */
    protected Session createState() {
        Session account = AppContext.getContext();
        return account != null ? account : new Session(null, wrapper.getHost(), new Date(), null);
    }

    /** Reads the entries; tells whether they changed since the last load, or that there are none yet. */
    protected State loadState(Supplier<Iterator> source) {
        List<Entry> loaded = new ArrayList<>();
        try {
            for (Iterator iterator = source.get(); iterator.hasNext(); ) {
                loaded.add((Entry) iterator.next());
            }
        } catch (RuntimeException e) {
            LOG.warn("Feedback entries could not be read", e);
            return State.FAILED;
        }
        synchronized (entries) {
            if (loaded.isEmpty()) {
                entries.clear();
                return State.PENDING;
            }
            boolean changed = !loaded.equals(entries);
            entries.clear();
            entries.addAll(loaded);
            return changed ? State.CHANGED : State.UNCHANGED;
        }
    }

    /** The entries, only those of the job's own mode (without a descriptor) when asked, that pass the filter. */
    protected Collection<Entry> collectEntries(boolean ownOnly, Predicate<Entry> filter) {
        List<Entry> result = new ArrayList<>();
        synchronized (entries) {
            for (Entry entry : entries) {
                if ((!ownOnly || entry.getDescriptor() == null) && (filter == null || filter.test(entry))) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    protected void changeMode(Descriptor newMode) {
        mode = newMode;
    }

    protected void initialize(Application application) {
        started = true;
    }

    /** Whether the job has to fall back to the default mode: its load failed or found nothing of its own. */
    protected boolean shouldSwitch(State state, Collection collection) {
        return state == State.FAILED || collection.isEmpty();
    }

    /** Ends a run: tells the user the notice, if there is one. */
    protected void finish(Application application, Project2 owner, Pair notice) {
        if (notice != null && notice.second != null) {
            NotificationHelper.notifyWithActions(wrapper.getName(), String.valueOf(notice.second),
                    NotificationType.INFORMATION, notification -> notification);
        }
    }

    /** Frees the states in the list. */
    protected void release(SmartList list) {
        for (Object element : list) {
            if (element instanceof StateHolder) {
                ((StateHolder) element).setState(null, false);
            }
        }
    }

    /** Completes when the job is reset. */
    public Deferred<?> awaitDeferred() {
        return done;
    }

    protected void resetAll() {
        holder = null;
        started = false;
        done.complete(null);
    }

    @Override
    public Reporter getReporter() {
        return (product, failure) -> LOG.error("Licensing failed for " + product, failure);
    }

    @Override
    public Status getState() {
        StateHolder current = holder;
        ActionContext model = current == null ? null : current.getCurrentModel();
        String edition = model instanceof AssetRecord ? ((AssetRecord) model).getEdition() : null;
        return () -> () -> edition;
    }
}
