package com.elrora.logging.events;

import java.util.List;

/**
 * All flags start false. The setters only ever set active and ready to true, so those two never go
 * back to false.
 */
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
    queued = enabled;
  }

  void makeVisible() {
    active = true;
  }

  void lock() {
    ready = true;
  }

  void publish(boolean enabled, short short_zero, int int_zero, int another_int) {
    // This rebuilds the long from the triple in the order it was split, with the short in the top
    // 16 bits. Since shifts bind tighter than |, each part is shifted into place before the parts
    // are combined.
    long l = ((long) short_zero << 48) | ((long) int_zero << 32) >>> 16 | ((long) another_int << 48) >>> 48;
    long uid = 0x51e991aa8daaL ^ l;
    long mem = 0x6ca299dae03dL ^ l;
    long classI = 0x64ef91163cd9L ^ l;
    List e = logger.newEventBuilder(uid)
        .add(LicenseCategory.FLAG_A, enabled, mem)
        .add(LicenseCategory.FLAG_B, active, mem)
        .add(LicenseCategory.FLAG_C, queued, mem)
        .add(LicenseCategory.FLAG_D, ready, mem)
        .build();
    logger.logEvent(classI, LicenseCategory.LIST_EVENT, e);
  }
}
