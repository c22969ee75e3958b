package com.m.m.m.plugins;

/**
 * The state a product's licence item is in when a task is made for it; its callers only hand it on.
 */
public final class ItemState {
}
