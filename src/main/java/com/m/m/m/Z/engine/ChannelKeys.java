/*
 * Shared, non-instantiable set of keys for a licence channel's dialog values; each key's type
 * argument states what its subscribers receive.
 */
package com.m.m.m.Z.engine;

import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;
import com.elrora.logging.events.EventTarget;

/**
 * The values of a licence channel.
 */
final class ChannelKeys {
    static final DialogKey<Object> START = new DialogKey<>("start");
    static final DialogKey<Object> STOP = new DialogKey<>("stop");
    static final DialogKey<Object> RESULT = new DialogKey<>("result");
    static final DialogKey<Object> CHANGE = new DialogKey<>("change");
    static final DialogKey<LicenseEvent<ActionContext>> READY = new DialogKey<>("ready");
    static final DialogKey<Project2> CONNECT = new DialogKey<>("connect");
    static final DialogKey<ActionContext> CLEAR = new DialogKey<>("clear");
    /**
     * Named like the wizard's error key yet a distinct object; DialogKey has no equals override,
     * so the two keys never share a value.
     */
    static final DialogKey<Runnable> ERROR = new DialogKey<>("error");
    static final DialogKey<String> NAME = new DialogKey<>("name");
    static final DialogKey<EventTarget> HOVER = new DialogKey<>("hover");

    private ChannelKeys() {
    }
}
