package com.elrora.logging.client.sync.engine.session;

/**
 * The sync state of this process, a counter that sessions read and move.
 */
final class Host {
    private static int state;

    private Host() {
    }

    static synchronized int beginState() {
        return state;
    }

    static synchronized int currentState() {
        return state;
    }

    static synchronized void setState(int value) {
        state = value;
    }
}
