/*
 * Renders loops.jsp and checks foreach over a list, an array, an enumeration and an iterator, and
 * that it writes nothing when no item is left.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ForeachTagTest {

  @Test
  public void iteratesEachKindOfSource() throws Exception {
    String page = render("loops.jsp");
    assertEquals("[1:a][2:][3:c]", section(page, "list"));
    assertEquals("1=x;2=y;", section(page, "array"));
    assertEquals("[a][][c][d]", section(page, "enumeration"));
    assertEquals("[c][d]", section(page, "iterator"));
  }

  @Test
  public void skipsTheBodyWhenNothingIsLeft() throws Exception {
    String page = render("loops.jsp");
    assertEquals("[1:null][2:c][3:d]", section(page, "skip"));
    // Nothing is left after the skip, so the body is never written.
    assertEquals("", section(page, "skipall"));
    assertEquals("", section(page, "emptyenumeration"));
  }
}
