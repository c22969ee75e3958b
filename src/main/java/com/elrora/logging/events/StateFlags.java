/*
 * Holds three booleans that start false, then publishes them together with a caller-supplied flag
 * as one list event through UsageEventLogger.
 */
package com.elrora.logging.events;

import com.intellij.internal.statistic.eventLog.events.EventPair;

import java.util.List;

class StateFlags {
  private boolean active;

  private boolean ready;
  private boolean queued;

  final UsageEventLogger logger;

  StateFlags(UsageEventLogger logger) {
    active = false;
    queued = false;
    ready = false;
    this.logger = logger;
  }

  void setEnabled(boolean enabled) {
    // Sets queued, which publish reports under FLAG_C; unlike the other setters it can also clear
    // its flag.
    queued = enabled;
  }

  void makeVisible() {
    active = true;
  }

  void lock() {
    ready = true;
  }

  void publish(boolean enabled, short keyHigh, int keyMiddle, int keyLow) {
    // Rebuilds one long from the triple: keyHigh fills the top 16 bits, keyMiddle bits 16 to 47,
    // keyLow the low 16, so 1, 2 and 3 give 0x0001000000020003.
    long key = ((long) keyHigh << 48) | ((long) keyMiddle << 32) >>> 16 | ((long) keyLow << 48) >>> 48;
    long builderKey = 0x51e991aa8daaL ^ key;
    long fieldKey = 0x6ca299dae03dL ^ key;
    long logKey = 0x64ef91163cd9L ^ key;
    List<EventPair<?>> pairs = logger.newEventBuilder(builderKey)
        .add(LicenseCategory.FLAG_A, enabled, fieldKey)
        .add(LicenseCategory.FLAG_B, active, fieldKey)
        .add(LicenseCategory.FLAG_C, queued, fieldKey)
        .add(LicenseCategory.FLAG_D, ready, fieldKey)
        .build();
    logger.logEvent(logKey, LicenseCategory.LIST_EVENT, pairs);
  }
}
