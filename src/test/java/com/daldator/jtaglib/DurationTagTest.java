/*
 * Checks the duration text of time.jsp in English and French, both exact and rounded.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationTagTest {

  @Test
  public void formatsDurationsRoundedOrNot() throws Exception {
    String page = render("time.jsp");
    assertEquals("1 hour, 40 minutes", section(page, "between"));
    // Rounding keeps the largest unit reached: 100 minutes is 1.67 hours, which rounds to 2 hours.
    assertEquals("2 hours", section(page, "rounded"));
    assertEquals("1 minute et 35\u00a0secondes", section(page, "secondsfr"));
    assertEquals("2 minutes", section(page, "roundedfr"));
  }
}
