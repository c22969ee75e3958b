package com.elrora.logging.client.events;

public class UsageTracker {
}
