package com.elrora.logging.events;

public class EventTarget {
}
