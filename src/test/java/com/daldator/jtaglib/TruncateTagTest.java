/*
 * Checks text.jsp sections cut by length, where the advanced cut keeps tags closed, and by
 * sentence count, where a suffix appears only when sentences are dropped.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TruncateTagTest {

  @Test
  public void truncatesByLength() throws Exception {
    String page = render("text.jsp");
    // Eight characters would end inside <b>: the cut moves before the tag.
    assertEquals("Hello ...", section(page, "length"));
    // The ellipsis goes inside the open b element, so its closing tag stays.
    assertEquals("Hello <b>wo...</b>", section(page, "advanced"));
    assertEquals("Hi <i>there</i>", section(page, "advancedshort"));
  }

  @Test
  public void truncatesBySentences() throws Exception {
    String page = render("text.jsp");
    assertEquals("One. Two! [more]", section(page, "sentences"));
    assertEquals("One. Two!", section(page, "allsentences"));
    assertEquals("plain <i>text</i>", section(page, "neither"));
  }
}
