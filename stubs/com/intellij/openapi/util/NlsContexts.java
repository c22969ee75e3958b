// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.util;

public interface NlsContexts {
  @interface NotificationTitle {
  }

  @interface NotificationContent {
  }

  @interface Label {
  }

  @interface DialogTitle {
  }

  @interface DialogMessage {
  }
}
