package com.app.core.license.usage.events;

public class TrialUsage {
}
