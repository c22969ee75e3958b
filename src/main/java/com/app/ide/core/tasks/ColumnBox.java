package com.app.ide.core.tasks;

import com.intellij.ui.components.JBBox;

/**
 * A row of provider buttons.
 */
final class ColumnBox extends JBBox {
    ColumnBox(int axis) {
        super(axis);
        setOpaque(false);
    }
}
