package com.app.cache.reflect;

/**
 * The same argument arrays and numbered look-ups as {@link ReflectionHelper}, under the name the
 * feedback job uses.
 */
final class ReflectiveCalls extends ReflectionHelper {
    private ReflectiveCalls() {
    }
}
