// Stand-in for the IDE platform (the host this plug-in runs in): only what the plug-in calls.
package com.intellij.openapi.util.text;

/** A piece of HTML text. */
public class HtmlChunk {
  private final String html;

  HtmlChunk(String html) {
    this.html = html;
  }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk(html);
  }

  public static Element div() {
    return new Element("div", "", "");
  }

  public Element wrapWith(Element element) {
    return new Element(element.tag, element.attributes, element.body + html);
  }

  @Override
  public String toString() {
    return html;
  }

  public static final class Element extends HtmlChunk {
    final String tag;
    final String attributes;
    final String body;

    Element(String tag, String attributes, String body) {
      super("<" + tag + attributes + ">" + body + "</" + tag + ">");
      this.tag = tag;
      this.attributes = attributes;
      this.body = body;
    }

    public Element attr(String name, String value) {
      return new Element(tag, attributes + " " + name + "=\"" + value + "\"", body);
    }
  }
}
