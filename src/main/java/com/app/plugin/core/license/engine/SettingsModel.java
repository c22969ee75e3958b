/*
 * Holds a settings step's values on top of the dialog model, passing value look-ups, subscriptions
 * and writes straight to the parent unchanged. Applying the step runs the runnable given at
 * construction, and a purchase request opens the account site's buy page for the product code in
 * the browser.
 */
package com.app.plugin.core.license.engine;

import com.app.plugin.core.AppContext;
import com.intellij.ide.BrowserUtil;
import com.m.m.m.Z.engine.Callback;
import com.m.m.m.Z.engine.DialogModel;

import java.util.function.Consumer;

/**
 * The values of a settings step; applying it runs the step that follows.
 */
public class SettingsModel extends DialogModel implements Callback {
    private final Runnable next;
    private final String productCode;

    public SettingsModel(String productCode, Runnable next) {
        this.productCode = productCode;
        this.next = next;
    }

    @Override
    public void apply() {
        next.run();
    }

    @Override
    public Object getValue(short keyHigh, int keyMiddle, int keyLow, Object key) {
        return super.getValue(keyHigh, keyMiddle, keyLow, key);
    }

    @Override
    public void subscribe(Object key, Consumer<?> subscriber, short keyHigh, int keyMiddle, int keyLow) {
        super.subscribe(key, subscriber, keyHigh, keyMiddle, keyLow);
    }

    @Override
    public void setValue(Object key, long token, Object value) {
        super.setValue(key, token, value);
    }

    @Override
    public void startPurchase() {
        // The link is null when the account site address setting is unset, and the check then
        // skips opening the browser.
        String url = AppContext.getInstance().getLinks().build("settings", productCode, 0L, null);
        if (url != null) {
            BrowserUtil.browse(url);
        }
    }
}
