/*
 * Login listener that repaints the panel's plugin list after any login change, whatever the new
 * state, so its rows redraw with current data.
 */
package com.m.m.m.plugins;

import com.app.ide.core.tasks.LoginListener;
import com.app.ide.core.tasks.LoginService;

/**
 * Redraws the plugin list when the sign-in changes.
 */
final class ItemRefresher implements LoginListener {
    private final PluginSelectionPanel panel;
    private final LicenseInfo license;

    ItemRefresher(PluginSelectionPanel panel, LicenseInfo license) {
        this.panel = panel;
        this.license = license;
    }

    @Override
    public void changed(LoginService service) {
        panel.pluginList.repaint();
    }
}
