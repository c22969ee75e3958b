package com.dalvarel.ui;

import com.app.plugin.core.AppContext;
import com.intellij.ide.BrowserUtil;
import com.m.m.m.Z.engine.Callback;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.JBUI;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * The components the licence dialog's panels are made of.
 */
public final class UiFactory {
    private UiFactory() {
    }

    public static JBPanel createPanel(LayoutManager layout) {
        JBPanel panel = new JBPanel(layout);
        panel.setOpaque(false);
        return panel;
    }

    /** A transparent panel that stacks its children from top to bottom. */
    public static JBPanel createFlowPanel() {
        JBPanel panel = new JBPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setOpaque(false);
        return panel;
    }

    public static void makeTransparent(JComponent component) {
        component.setOpaque(false);
    }

    /** A row of the given components, left to right; null ones are left out. */
    public static JComponent createRow(long key, JComponent... components) {
        JBPanel row = createPanel(new FlowLayout(FlowLayout.LEFT, JBUI.scale(8), 0));
        for (JComponent component : components) {
            if (component != null) {
                row.add(component);
            }
        }
        return row;
    }

    /** The options section of a settings panel: its content above its buttons. */
    public static SectionPanel createOptionPanel(JComponent owner, short keyHigh, int keyMiddle, Callback model, int keyLow,
                                                 JComponent content, JComponent buttons, String title, JComponent footer,
                                                 boolean collapsed) {
        return new SectionPanel(title, content, buttons);
    }

    public static JRadioButton createRadioButton(String text) {
        JRadioButton button = new JRadioButton(text);
        button.setOpaque(false);
        return button;
    }

    public static JCheckBox createCheckBox(String text) {
        JCheckBox checkBox = new JCheckBox(text);
        checkBox.setOpaque(false);
        return checkBox;
    }

    public static ActionLink createLink(String text, ActionListener listener) {
        return new ActionLink(text, listener);
    }

    /** A link to the licensing help in the account site. */
    public static JButton createDocsLink(long key) {
        return new ActionLink("?", event -> {
            String url = AppContext.getInstance().getUrlBuilder().getUrl(null, false);
            if (url != null) {
                BrowserUtil.browse(url);
            }
        });
    }

    /** A read-only HTML pane with the given text and font. */
    public static JEditorPane createHtmlPane(short keyHigh, String html, Font font, int keyMiddle, int keyLow) {
        JEditorPane pane = new JEditorPane("text/html", html);
        pane.setEditable(false);
        pane.setOpaque(false);
        pane.setFont(font);
        return pane;
    }

    public static JScrollPane createScrollPane(JComponent view) {
        JScrollPane pane = new JBScrollPane(view);
        pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pane.setBorder(JBUI.Borders.empty());
        pane.setOpaque(false);
        pane.getViewport().setOpaque(false);
        return pane;
    }

    /** The icon at the URL, or null when the URL is not one. */
    public static Icon loadIcon(String url) {
        try {
            return new ImageIcon(new URL(url));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
