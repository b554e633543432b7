package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BufferTagTest {

  @Test
  public void buffersTheBodyUnderItsName() throws Exception {
    // ${greeting}, ${trimmed}, the scripting variable trimmed, then the request's BUFFER_CONTEXT.
    assertEquals("[  Hello  ][Hello][Hello][  Hello  ]", section(render("text.jsp"), "buffer"));
  }
}
