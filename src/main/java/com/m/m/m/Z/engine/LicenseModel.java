package com.m.m.m.Z.engine;

import com.app.cache.reflect.AssetRecord;
import com.app.plugin.core.Project2;
import com.dalvarel.client.core.ui.model.ListenerKind;
import com.intellij.openapi.util.Pair;
import com.m.m.m.plugins.LicenseManager;
import com.m.m.m.plugins.UrlValidator;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

/**
 * The licence step of a dialog: the licence server address, the licences found, and the work that
 * activates one. {@link DialogKey#STATUS} is loading while work runs.
 */
public class LicenseModel extends DialogModel implements ActionSource {
    public static final DialogKey SERVER_URL = new DialogKey("server.url");
    public static final DialogKey LICENSES = new DialogKey("licenses");

    private final LicenseManager manager;
    private final Project2 project;

    public LicenseModel(LicenseManager manager, Project2 project) {
        this.manager = manager;
        this.project = project;
    }

    /** Tells the listener the value with the model's product, now and after every change. */
    public void addListener(Object key, ListenerKind kind, long token, Consumer<Pair> listener) {
        subscribe(key, value -> listener.accept(Pair.create(value, project)), (short) 0, 0, 0);
    }

    public Object getState(short keyHigh, int keyMiddle, int keyLow, Object key) {
        return getValue(keyHigh, keyMiddle, keyLow, key);
    }

    private String serverUrl() {
        Object value = getValue((short) 0, 0, 0, SERVER_URL);
        return value instanceof LicenseEvent ? (String) ((LicenseEvent<?>) value).getValue() : null;
    }

    private void track(long key, CompletionStage<?> work, DialogKey resultKey) {
        setValue(DialogKey.STATUS, key, EventFactory.loading(() -> work.toCompletableFuture().cancel(true)));
        work.whenComplete((result, error) -> {
            setValue(DialogKey.STATUS, key, error == null ? EventFactory.of(result) : EventFactory.failed(error));
            if (resultKey != null && error == null) {
                setValue(resultKey, key, EventFactory.of(result));
            }
        });
    }

    /** Uses the licence server at the entered address and lists its licences. */
    public void apply() {
        String url = serverUrl();
        if (url != null) {
            System.setProperty("licensing.server.url", url.trim());
            showAllLicenses(0L);
        }
    }

    /** Confirms the step: uses the entered server. */
    public void confirm(long key) {
        apply();
    }

    /** Forgets the entered address. */
    public void reset(long key) {
        setValue(SERVER_URL, key, null);
    }

    /** Checks the entered address: it must be an http(s) address. */
    public void validate(long key) {
        String url = serverUrl();
        setValue(DialogKey.STATUS, key, new UrlValidator().isValid(url) ? EventFactory.of(url)
                : EventFactory.failed(new IllegalArgumentException("Not a server address: " + url)));
    }

    /** Tries to reach the entered address. */
    public CompletionStage<Void> runConnectionTest(long key) {
        String url = serverUrl();
        CompletableFuture<Void> test = CompletableFuture.runAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try {
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot reach " + url, e);
            }
        });
        track(key, test, null);
        return test;
    }

    @SuppressWarnings("unchecked")
    public void showAllLicenses(long key) {
        track(key, manager.readList((short) 0, 0, 0), LICENSES);
    }

    public void activate(long key, AssetRecord record) {
        track(key, manager.applyTask(key, record), null);
    }

    /** Signs out, so that another account can sign in. */
    public void switchAccount(long key) {
        track(key, manager.refreshSession(key), null);
    }
}
