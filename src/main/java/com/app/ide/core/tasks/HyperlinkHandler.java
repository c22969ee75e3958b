package com.app.ide.core.tasks;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens the links of the code form's text in the browser.
 */
final class HyperlinkHandler implements HyperlinkListener {
    private final LoginPanel panel;
    private final JEditorPane pane;

    HyperlinkHandler(LoginPanel panel, JEditorPane pane) {
        this.panel = panel;
        this.pane = pane;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            BrowserUtil.browse(e.getURL() != null ? e.getURL().toExternalForm() : e.getDescription());
        }
    }
}
