/*
 * Renders time.jsp and compares the date tag's output section by section: fixed locales and a
 * pattern, the locale from the request, the time alone for today, the current year when no date is
 * given, and an empty section.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateTagTest {

  @Test
  public void formatsADateForALocale() throws Exception {
    String page = render("time.jsp");
    assertEquals("05/03/2024", section(page, "short"));
    assertEquals("Tuesday, March 5, 2024", section(page, "full"));
    assertEquals("2024-03-05", section(page, "pattern"));
    // No locale attribute: the request attribute userLocale.
    assertEquals("mardi 5 mars 2024", section(page, "userlocale"));
  }

  @Test
  public void printsTheTimeOfTodayAndTheDateOfAnotherDay() throws Exception {
    String page = render("time.jsp");
    // A date on the current day prints only the hour and minute, and another day prints the date.
    assertEquals("09:15", section(page, "today"));
    assertEquals("05/03/2024", section(page, "otherday"));
  }

  @Test
  public void printsNowOrNothingWithoutADate() throws Exception {
    String page = render("time.jsp");
    // Built from the clock at test time, since the section prints the current year.
    assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), section(page, "now"));
    assertEquals("", section(page, "nodate"));
  }
}
