// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

/** Loads an image; the host's SVG renderer is not here, so only formats that ImageIO reads load. */
public final class SVGLoader {
  private SVGLoader() {
  }

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream in = url.openStream()) {
      return load(in, scale);
    }
  }

  public static Image load(InputStream in, float scale) throws IOException {
    Image image = ImageIO.read(in);
    if (image == null) {
      throw new IOException("Unsupported image");
    }
    return image;
  }
}
