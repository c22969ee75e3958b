package com.dalvarel.ui;

import com.app.plugin.core.AppContext;
import com.app.plugin.core.license.engine.SettingsModel;
import com.intellij.ide.BrowserUtil;
import com.intellij.ui.components.ActionLink;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A licence panel with a title above the content that {@link #createContentPanel} builds.
 */
abstract class BannerPanel<M> extends BaseLicensePanel<M> {
    final JComponent owner = this;
    private final String title;

    BannerPanel(M model, String title) {
        super(model);
        this.title = title;
        setLayout(new BorderLayout());
    }

    abstract JPanel createContentPanel(long key);

    @Override
    void initCards(long key) {
        removeAll();
        add(new JLabel(title), BorderLayout.NORTH);
        add(createContentPanel(key), BorderLayout.CENTER);
        revalidate();
    }

    void styleComponent(Component component) {
        if (component instanceof JComponent) {
            ((JComponent) component).setOpaque(false);
        }
    }

    /** A link to the purchase page of the account site. */
    JComponent createLink(long key) {
        return new ActionLink(title, event -> {
            String url = AppContext.getInstance().getLinks().build("banner", null, key, null);
            if (url != null) {
                BrowserUtil.browse(url);
            }
        });
    }

    /** A section with the settings model's content and the given footer. */
    JComponent createSection(SettingsModel settings, JPanel content, String sectionTitle, JComponent buttons,
                             boolean collapsed, long key) {
        return new SectionPanel(sectionTitle, content, buttons);
    }
}
