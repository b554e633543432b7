package com.daldator.util;

import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * HTML helpers used by the tags.
 */
public class HtmlUtil {

  public static final String REVISION = "$Revision: 1 $";

  /** Elements that have no end tag. */
  private static final List<String> VOID_ELEMENTS = Arrays.asList("area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "wbr");

  /**
   * Cuts the html after length characters of text, tags not counted. Where it cuts, the suffix
   * follows the text and the tags left open are closed.
   */
  public static String truncate(String html, int length, String suffix) {
    StringBuffer out = new StringBuffer();
    Stack<String> openTags = new Stack<String>();
    int count = 0;
    int i = 0;
    while (i < html.length()) {
      char c = html.charAt(i);
      int end = c == '<' ? html.indexOf('>', i) : -1;
      if (end > 0) {
        String tag = html.substring(i, end + 1);
        String name = tag.replaceAll("(?s)^</?([A-Za-z0-9]*).*$", "$1").toLowerCase();
        if (tag.startsWith("</")) {
          openTags.remove(name);
        } else if (name.length() > 0 && !tag.endsWith("/>") && !VOID_ELEMENTS.contains(name)) {
          openTags.push(name);
        }
        out.append(tag);
        i = end + 1;
      } else if (count < length) {
        out.append(c);
        count++;
        i++;
      } else {
        // More text than length: cut here.
        if (suffix != null) {
          out.append(suffix);
        }
        while (!openTags.isEmpty()) {
          out.append("</").append(openTags.pop()).append('>');
        }
        return out.toString();
      }
    }
    return out.toString();
  }
}
