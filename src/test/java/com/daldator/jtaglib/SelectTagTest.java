/*
 * Checks three sections of the rendered loops.jsp: select must give only "first", not gives "yes",
 * and nobreak gives "ab".
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SelectTagTest {

  @Test
  public void runsTheFirstMatchingIf() throws Exception {
    String page = render("loops.jsp");
    assertEquals("first", section(page, "select"));
    assertEquals("yes", section(page, "not"));
    assertEquals("ab", section(page, "nobreak"));
  }
}
