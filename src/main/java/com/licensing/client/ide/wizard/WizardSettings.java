package com.licensing.client.ide.wizard;

public class WizardSettings {
}
