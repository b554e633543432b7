/*
 * Renders text.jsp and checks how the highlight tag wraps matches in a span. The cases cover
 * accent- and case-blind matching outside tags, the word, exact and regexp modes, an invalid
 * pattern, and text taken from the request.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighlightTagTest {

  @Test
  public void highlightsAccentedTextOutsideTags() throws Exception {
    // Inside the tag the title ete stays unwrapped, while the text ETE and the start of éternel
    // match.
    assertEquals("L'<span class='highlight'>été</span> <b title='ete'><span class='highlight'>ETE</span></b> <span class='highlight'>éte</span>rnel",
                 section(render("text.jsp"), "any"));
  }

  @Test
  public void highlightsInEachMode() throws Exception {
    String page = render("text.jsp");
    assertEquals("<span class='highlight'>été</span> éternel", section(page, "word"));
    // In exact mode the dot is literal, so axb c is not matched.
    assertEquals("<span class='highlight'>a.b c</span>, axb c", section(page, "exact"));
    assertEquals("[tip] [top] [tap]", section(page, "regexp"));
    assertEquals("<b title='top'><span class='highlight'>top</span></b>", section(page, "regexptag"));
    // An invalid pattern leaves the body as it is.
    assertEquals("keep a(b", section(page, "badregexp"));
  }

  @Test
  public void takesTheTextFromTheRequestOrCopiesTheBody() throws Exception {
    String page = render("text.jsp");
    // Word mode wraps the whole word only, leaving sunny alone.
    assertEquals("<span class='highlight'>sun</span> sunny", section(page, "request"));
    // Without hlMode, the mode is any.
    assertEquals("<span class='highlight'>sun</span> <span class='highlight'>sun</span>ny", section(page, "requestany"));
    // With no text to highlight, the body is copied as it is.
    assertEquals("a <b>b</b>", section(page, "none"));
  }
}
