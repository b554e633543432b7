package com.daldator.util;

import com.ibm.icu.util.Measure;
import com.ibm.icu.util.MeasureUnit;
import com.ibm.icu.util.ULocale;
import com.ibm.icu.text.MeasureFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and duration helpers used by the tags.
 */
public class DateUtil {

  public static final String REVISION = "$Revision: 1 $";

  private static final long SECOND = 1000;
  private static final long MINUTE = 60 * SECOND;
  private static final long HOUR = 60 * MINUTE;
  private static final long DAY = 24 * HOUR;

  /** The units of a duration, largest first. */
  private static final long[] UNITS = {DAY, HOUR, MINUTE, SECOND};
  private static final MeasureUnit[] MEASURE_UNITS = {MeasureUnit.DAY, MeasureUnit.HOUR, MeasureUnit.MINUTE, MeasureUnit.SECOND};

  /**
   * True when the date falls on the same calendar day as now.
   */
  public static boolean isToday(Date date) {
    Calendar today = Calendar.getInstance();
    Calendar day = Calendar.getInstance();
    day.setTime(date);
    return today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
        && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * Keeps the largest unit that the duration reaches, rounded to the nearest: 1 h 40 min gives
   * 2 h, 95 s gives 2 min. A duration under a second is kept as it is.
   */
  public static long roundDuration(long millis) {
    for (int i = 0; i < UNITS.length; i++) {
      if (millis >= UNITS[i]) {
        return Math.round((double) millis / UNITS[i]) * UNITS[i];
      }
    }
    return millis;
  }

  /**
   * The days, hours, minutes and seconds of the duration in the words of the locale.
   */
  public static String formatDuration(long millis, Locale locale) {
    List<Measure> measures = new ArrayList<Measure>();
    long rest = millis;
    for (int i = 0; i < UNITS.length; i++) {
      long count = rest / UNITS[i];
      rest = rest % UNITS[i];
      if (count != 0) {
        measures.add(new Measure(count, MEASURE_UNITS[i]));
      }
    }
    if (measures.isEmpty()) {
      measures.add(new Measure(0, MeasureUnit.SECOND));
    }
    MeasureFormat format = MeasureFormat.getInstance(ULocale.forLocale(locale), MeasureFormat.FormatWidth.WIDE);
    return format.formatMeasures(measures.toArray(new Measure[measures.size()]));
  }
}
