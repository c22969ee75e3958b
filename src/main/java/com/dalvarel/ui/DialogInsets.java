package com.dalvarel.ui;

/**
 * The insets of the licence dialog's content.
 */
final class DialogInsets {
    private DialogInsets() {
    }

    static int getTop() {
        return 12;
    }
}
