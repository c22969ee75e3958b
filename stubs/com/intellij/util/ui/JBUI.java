// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Insets;
import java.util.function.Supplier;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;

public final class JBUI {
  private JBUI() {
  }

  /**
   * Returns the value unchanged, unlike the IDE's JBUI.scale, which multiplies it by the current
   * user scale factor, so the insets and borders below are in raw pixels here.
   */
  public static int scale(int value) {
    return value;
  }

  public static JBInsets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  public static JBInsets insets(int vertical, int horizontal) {
    return new JBInsets(vertical, horizontal, vertical, horizontal);
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insetsTop(int top) {
    return new JBInsets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return new JBInsets(0, 0, bottom, 0);
  }

  public static final class Borders {
    private Borders() {
    }

    public static JBEmptyBorder empty() {
      return empty(0);
    }

    public static JBEmptyBorder empty(int offset) {
      return empty(offset, offset, offset, offset);
    }

    public static JBEmptyBorder empty(int vertical, int horizontal) {
      return empty(vertical, horizontal, vertical, horizontal);
    }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return new JBEmptyBorder(top, left, bottom, right);
    }

    public static JBEmptyBorder empty(Insets insets) {
      return empty(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static JBEmptyBorder emptyTop(int top) {
      return empty(top, 0, 0, 0);
    }

    public static JBEmptyBorder emptyRight(int right) {
      return empty(0, 0, 0, right);
    }

    public static Border customLine(Color color) {
      return customLine(color, 1, 1, 1, 1);
    }

    /**
     * A plain MatteBorder with unscaled widths, whereas the IDE's custom line border scales its
     * widths like the rest of JBUI.
     */
    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return new MatteBorder(top, left, bottom, right, color);
    }
  }

  public static final class Panels {
    private Panels() {
    }

    public static JBPanel.BorderLayoutPanel simplePanel() {
      return new JBPanel.BorderLayoutPanel();
    }
  }

  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class LicenseDialog {
      private LicenseDialog() {
      }

      public static final class LicenseList {
        private LicenseList() {
        }

        public static Color getLicenseIdColor() {
          return JBColor.GRAY;
        }

        public static Color getLicenseDetailsColor() {
          return JBColor.GRAY;
        }

        public static Color getSeparatorColor() {
          return JBColor.border();
        }
      }

      public static final class LicenseServer {
        private LicenseServer() {
        }

        public static Color getSeparatorColor() {
          return JBColor.border();
        }
      }
    }

    public static final class Popup {
      private Popup() {
      }

      public static final class Selection {
        public static final Supplier<Integer> ARC = () -> 8;
        public static final Insets LEFT = new Insets(0, 12, 0, 0);
        public static final Supplier<Integer> LEFT_RIGHT_INSET = () -> 8;

        private Selection() {
        }
      }
    }
  }
}
