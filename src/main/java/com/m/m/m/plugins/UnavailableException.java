package com.m.m.m.plugins;

/**
 * The licence page offers no handler for the requested work.
 */
final class UnavailableException extends IllegalStateException {
    UnavailableException() {
        super("Not available for this product");
    }
}
