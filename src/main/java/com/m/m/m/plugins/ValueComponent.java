package com.m.m.m.plugins;

import com.m.m.m.Z.engine.Batch;

import javax.swing.JLabel;

/**
 * Shows the name of a batch of values; nothing when there is none.
 */
public class ValueComponent extends JLabel {
    public ValueComponent(Batch values, long key) {
        super(values == null ? "" : values.getName());
    }
}
