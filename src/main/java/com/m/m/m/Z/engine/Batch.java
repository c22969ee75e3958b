package com.m.m.m.Z.engine;

/**
 * A named batch of work; submitted work runs at once.
 */
public class Batch {
    private final String name;
    private boolean submitted;

    public Batch(String name) {
        this.name = name;
    }

    public void submit(Runnable work) {
        submitted = true;
        work.run();
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public String getName() {
        return name;
    }
}
