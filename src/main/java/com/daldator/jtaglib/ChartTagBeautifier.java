/*
 * Wraps an optional delegate Beautifier for general text and a second optional one for legend
 * text. When a delegate is absent, the inherited behaviour is used instead. Titles and the
 * two-argument legend variant come back unchanged, and the element style and class printers write
 * nothing, leaving these as hooks for subclasses.
 */
package com.daldator.jtaglib;

import com.daldator.util.Beautifier;

import java.util.Locale;

/*
 * This class enables to format label as string
 *    (i.e enable all text processing from java)
 */
public class ChartTagBeautifier extends Beautifier{

  public static final  String REVISION = "$Revision: 27752 $";

  /**
   * Used by beautify; when null, the inherited implementation handles the text.
   */
  private final Beautifier beautifier;
  /**
   * Read only by the one-argument beautifyLegend; when null, legend text goes through beautify and
   * may still reach the general delegate.
   */
  private final Beautifier legendBeautifier;

  public ChartTagBeautifier() {
    this(null);
  }

  public ChartTagBeautifier(Beautifier beauty) {
    this(beauty, null);
  }

  public ChartTagBeautifier(Beautifier beauty, Beautifier legendBeauty) {
    super(15);
    this.beautifier = beauty;
    this.legendBeautifier = legendBeauty;
  }

  public String beautify(String s) {
    if (beautifier!=null)
      return beautifier.beautify(s);
    return super.beautify(s);
  }

  public void printChartElementStyle(StringBuffer out, String elementName, int index, String value) {}

  public void printChartElementClass(StringBuffer out, String elementName, int index, String value) {}

  public String beautifyTitle(String s) {
    return s;
  }

  public String beautifyLegend(String s,Integer[] ai) {
    return s;
  }

  public String beautifyLegend(String s) {
    if (legendBeautifier!=null)
      return legendBeautifier.beautify(s);
    return beautify(s);
  }

  /**
   * Propagates to both delegates as well as to the inherited state, so every formatter in the
   * chain uses the same locale.
   */
  public void setLocale(Locale locale) {
    if (beautifier != null)
      beautifier.setLocale(locale);
    if (legendBeautifier != null)
      legendBeautifier.setLocale(locale);
    super.setLocale(locale);
  }
}
