package com.daldator.util;

import java.util.Locale;

/**
 * Formats labels for display, cutting those longer than maxLength with "...".
 */
public class Beautifier {

  public static final String REVISION = "$Revision: 1 $";

  protected int maxLength;

  /** Kept for subclasses that format for a locale. */
  protected Locale locale;

  public Beautifier(int maxLength) {
    this.maxLength = maxLength;
  }

  public String beautify(String s) {
    if (s == null || s.length() <= maxLength) {
      return s;
    }
    return s.substring(0, maxLength) + "...";
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }
}
