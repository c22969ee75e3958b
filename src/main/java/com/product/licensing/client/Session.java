package com.product.licensing.client;

import java.io.File;

/**
 * A feedback session: its id, its title and the file it keeps its answers in.
 */
public class Session {
    private final String id;
    private final String title;
    private final File file;

    public Session(String id, String title, File file) {
        this.id = id;
        this.title = title;
        this.file = file;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public File getFile() {
        return file;
    }
}
