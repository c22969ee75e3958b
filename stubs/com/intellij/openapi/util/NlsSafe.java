// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.METHOD, ElementType.PARAMETER, ElementType.TYPE_USE})
public @interface NlsSafe {
}
