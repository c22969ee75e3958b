package com.dalvarel.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A titled section of a licence panel: its content with a row of buttons below.
 */
public class SectionPanel extends JPanel {
    SectionPanel(String title, JComponent content, JComponent buttons) {
        super(new BorderLayout());
        setOpaque(false);
        if (title != null) {
            setBorder(BorderFactory.createTitledBorder(title));
        }
        add(content, BorderLayout.CENTER);
        if (buttons != null) {
            add(buttons, BorderLayout.SOUTH);
        }
    }
}
