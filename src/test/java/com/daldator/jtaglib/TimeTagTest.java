/*
 * Checks time.jsp, where one time prints as 14:30 by default and as 14h30 with a pattern.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTagTest {

  @Test
  public void formatsATime() throws Exception {
    String page = render("time.jsp");
    assertEquals("14:30", section(page, "time"));
    assertEquals("14h30", section(page, "timepattern"));
  }
}
