// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.ide.ui.laf.darcula.ui;

import javax.swing.plaf.basic.BasicRadioButtonUI;

public class DarculaRadioButtonUI extends BasicRadioButtonUI {
}
