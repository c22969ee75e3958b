/*
 * Swing panel for one product that shows its display name, the name of its licence entry's context
 * and an optional description. refresh rereads the entry into the licence label and then notifies
 * the registered listeners. It runs once from the constructor and again whenever the login service
 * reports a change. dispose stops the login callback from refreshing by clearing its active flag,
 * and it drops the listeners.
 */
package com.m.m.m.plugins;

import com.app.ide.core.tasks.LoginService;
import com.app.plugin.core.Project2;
import com.intellij.openapi.Disposable;
import com.vendor.plugin.core.EntryInfo;

import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The details of one product of the plugin list: its name, its licence and a description. Its
 * listeners hear when the product's licence changes.
 */
public final class ItemPanel extends JPanel implements Disposable {
    interface Listener {
        void itemChanged(ItemPanel panel);
    }

    private final Project2 item;
    private final LicenseInfo license;
    private final LoginService loginService;
    private final JLabel licenseLabel = new JLabel();
    private final JPanel highlight = new JPanel(new BorderLayout());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final LoginListenerHandle handle;

    ItemPanel(long key, Project2 item, LicenseInfo license, LoginService loginService, String description) {
        this.item = item;
        this.license = license;
        this.loginService = loginService;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new JLabel(license.getDisplayName(item)));
        highlight.add(licenseLabel, BorderLayout.CENTER);
        add(highlight);
        if (description != null) {
            add(new JLabel(description));
        }
        // Runs before any listener can be added, so this first refresh only fills the label.
        refresh();
        handle = new LoginListenerHandle();
        loginService.addListener(key, handle);
    }

    Project2 getItem() {
        return item;
    }

    void addListener(Listener listener, long key) {
        listeners.add(listener);
    }

    /** The part of the panel that shows the licence. */
    JComponent getHighlightPanel(long key) {
        return highlight;
    }

    private void refresh() {
        EntryInfo entry = license.getEntry(item);
        // A missing entry or context shows an empty label instead of failing.
        licenseLabel.setText(entry == null || entry.getContext() == null ? "" : entry.getContext().getName());
        listeners.forEach(listener -> listener.itemChanged(this));
    }

    @Override
    public void dispose() {
        handle.active = false;
        listeners.clear();
    }

    private final class LoginListenerHandle implements com.app.ide.core.tasks.LoginListener {
        /**
         * Volatile, so the flag that dispose clears is seen by a login callback on any thread.
         */
        volatile boolean active = true;

        @Override
        public void changed(LoginService service) {
            if (active) {
                refresh();
            }
        }
    }
}
