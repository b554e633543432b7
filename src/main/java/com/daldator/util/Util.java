package com.daldator.util;

import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Text and value helpers used by the tags.
 */
public class Util {

  public static final String REVISION = "$Revision: 1 $";

  /** Letters that have accented forms, and those forms, in the same order. */
  private static final String PLAIN_LETTERS = "aceinouy";
  private static final String[] ACCENTED_LETTERS = {
    "àáâãäå", "ç", "éèêë", "ìíîï", "ñ", "òóôõö", "ùúûü", "ýÿ"
  };

  /** Characters that Perl5 regular expressions give a meaning to. */
  private static final String REGEXP_METACHARACTERS = "\\^$.|?*+()[]{}";

  /**
   * Null, an empty string, an empty collection and an empty map are empty.
   */
  public static boolean isEmpty(Object o) {
    if (o == null) {
      return true;
    }
    if (o instanceof String) {
      return ((String) o).length() == 0;
    }
    if (o instanceof Collection) {
      return ((Collection) o).isEmpty();
    }
    if (o instanceof Map) {
      return ((Map) o).isEmpty();
    }
    return false;
  }

  public static boolean notEmpty(Object o) {
    return !isEmpty(o);
  }

  public static String getString(Object o, String defaultValue) {
    return o == null ? defaultValue : o.toString();
  }

  public static int toInt(String s, int defaultValue) {
    try {
      return Integer.parseInt(s.trim());
    } catch (RuntimeException e) {
      return defaultValue;
    }
  }

  /**
   * Escapes the double quotes so the text can stand inside a double-quoted attribute.
   */
  public static String escapeJavaScriptQuote(String s) {
    return s == null ? "" : s.replace("\"", "&quot;");
  }

  /**
   * The number with the grouping of the locale, the default locale when it is null.
   */
  public static String formatSize(int size, Locale locale) {
    return NumberFormat.getIntegerInstance(locale == null ? Locale.getDefault() : locale).format(size);
  }

  /**
   * Removes the diacritics: "été" gives "ete".
   */
  public static String unaccentuate(String s) {
    return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
  }

  /**
   * Escapes the Perl5 metacharacters so the text matches literally. With wildcard, a * of the
   * text matches any run of characters.
   */
  public static String escapeRegexp(String s, boolean wildcard) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (REGEXP_METACHARACTERS.indexOf(c) >= 0) {
        sb.append('\\');
      }
      sb.append(c);
    }
    return wildcard ? sb.toString().replace("\\*", ".*") : sb.toString();
  }

  public static String join(Iterator i, String separator) {
    StringBuffer sb = new StringBuffer();
    while (i.hasNext()) {
      sb.append(i.next());
      if (i.hasNext()) {
        sb.append(separator);
      }
    }
    return sb.toString();
  }

  /**
   * Turns each letter that has accented forms into a class of them, e giving [eéèêë], so that an
   * unaccented pattern matches accented text. Escaped characters are left alone.
   */
  public static String unaccentuateRegexp(String regexp) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < regexp.length(); i++) {
      char c = regexp.charAt(i);
      int letter = PLAIN_LETTERS.indexOf(Character.toLowerCase(c));
      if (c == '\\' && i + 1 < regexp.length()) {
        sb.append(c).append(regexp.charAt(++i));
      } else if (letter >= 0) {
        sb.append('[').append(c).append(ACCENTED_LETTERS[letter]).append(']');
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * At most length characters of the html, never cut inside a tag. With ellipsis, "..." follows
   * a cut text.
   */
  public static String truncateHtml(String html, int length, boolean ellipsis) {
    if (html.length() <= length) {
      return html;
    }
    String cut = html.substring(0, length);
    // A < after the last > opens a tag that the cut would split: cut before it.
    int tagStart = cut.lastIndexOf('<');
    if (tagStart > cut.lastIndexOf('>')) {
      cut = cut.substring(0, tagStart);
    }
    return ellipsis ? cut + "..." : cut;
  }

  /**
   * The first count sentences, each ending at . ! or ?, or the whole text when it has no more.
   */
  public static String getFirstSentences(String text, int count) {
    for (int i = 0; i < text.length(); i++) {
      // A run of ending marks, as in "...", ends one sentence.
      if (isSentenceEnd(text.charAt(i)) && (i + 1 == text.length() || !isSentenceEnd(text.charAt(i + 1)))) {
        if (--count == 0) {
          return text.substring(0, i + 1);
        }
      }
    }
    return text;
  }

  private static boolean isSentenceEnd(char c) {
    return c == '.' || c == '!' || c == '?';
  }

  /**
   * A stable id made from the text.
   */
  public static String buildID(String s) {
    return Integer.toHexString(s.hashCode());
  }
}
