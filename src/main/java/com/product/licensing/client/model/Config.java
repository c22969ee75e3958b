package com.product.licensing.client.model;

import com.app.cache.reflect.Item;

import java.io.File;

/**
 * How the feedback job shows an item: its title and the file of its answers.
 */
public final class Config {
    private final Item<?> item;
    private final String title;
    private final File file;

    public Config(Item<?> item, String title, File file, short keyHigh, int keyMiddle, int keyLow) {
        this.item = item;
        this.title = title;
        this.file = file;
    }
}
