package com.app.ide.core.tasks;

import com.app.cache.reflect.Session;
import com.jetbrains.auth.providers.OAuthInfo;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Signs an account in through the account service and tells its listeners of every change.
 */
public abstract class LoginService {
    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<LoginState>> stateListeners = new CopyOnWriteArrayList<>();
    private volatile LoginState state = LoginState.LOGGED_OUT;
    private volatile Session account;
    private volatile OAuthInfo selected;
    private volatile CompletableFuture<Session> pending;

    public LoginState getState() {
        return state;
    }

    public Session getAccount() {
        return account;
    }

    public Session getSession() {
        return account;
    }

    /** Whether a sign-in is under way. */
    public boolean isBusy() {
        CompletableFuture<Session> current = pending;
        return current != null && !current.isDone();
    }

    public void subscribe(long key, LoginListener listener) {
        listeners.add(listener);
    }

    public void addListener(long key, LoginListener listener) {
        subscribe(key, listener);
    }

    /** Tells the listener the state now and after every change. */
    public void onStateChange(Consumer<LoginState> listener) {
        stateListeners.add(listener);
        listener.accept(state);
    }

    public void onStateChange(Consumer<LoginState> listener, short keyHigh, int keyMiddle, int keyLow) {
        onStateChange(listener);
    }

    public void select(long key, OAuthInfo provider) {
        selected = provider;
        fireChanged();
    }

    /** The identity providers the account service offers. */
    public CompletableFuture<List<OAuthInfo>> getFuture() {
        return SignInServices.get().providers();
    }

    /** Starts a sign-in through the selected provider; the state changes when it ends. */
    public CompletableFuture<Session> startLogin(boolean withBrowser, long key, OAuthInfo provider) {
        if (provider != null) {
            selected = provider;
        }
        CompletableFuture<Session> started = SignInServices.get().signIn(selected, withBrowser);
        pending = started;
        fireChanged();
        return started.whenComplete((session, error) -> {
            if (error == null && session != null) {
                signedIn(session);
            } else {
                fireChanged();
            }
        });
    }

    protected void signedIn(Session session) {
        account = session;
        setState(LoginState.LOGGED_IN);
    }

    public void logout() {
        account = null;
        setState(LoginState.LOGGED_OUT);
    }

    private void setState(LoginState newState) {
        state = newState;
        stateListeners.forEach(listener -> listener.accept(newState));
        fireChanged();
    }

    private void fireChanged() {
        listeners.forEach(listener -> listener.changed(this));
    }
}
