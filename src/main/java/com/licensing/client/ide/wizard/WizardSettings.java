package com.licensing.client.ide.wizard;

import com.app.plugin.core.Project2;
import com.m.m.m.plugins.EventType;

/**
 * The licence page the wizard runs on.
 */
public class WizardSettings extends EventType {
    public WizardSettings(Project2 project, Project2 owner) {
        super(project, owner);
    }
}
