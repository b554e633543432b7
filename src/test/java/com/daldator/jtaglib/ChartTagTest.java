/*
 * Renders chart.jsp through JspPages and checks the HTML of each marked section. The sections
 * cover horizontal and vertical bars for one map, maps of maps with their legend in both mixed
 * orders, a scale taken from the data, and the style block. A last test checks that a second
 * render gives the same page.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChartTagTest {

  @Test
  public void drawsOneMapAsHorizontalBars() throws Exception {
    String chart = section(render("chart.jsp"), "hchart");
    assertTrue(chart.contains("<table class='hchart'>"));
    // The bar of pears is 50% wide and labelled 50%, drawn with the first data set's class, set0.
    assertTrue(chart.contains("<div style='width: 50%; ' class='set0 ' title=\"pears\">50%"));
    // sort="greater" puts pears (50) before plums (30), and max="2" leaves apples (20) out.
    assertTrue(chart.indexOf("pears") < chart.indexOf("plums"));
    assertFalse(chart.contains("apples"));
    // The percent axis runs from 0% at the left to 100% at the right.
    assertTrue(chart.contains("'left'>0%</td>") && chart.contains("'right'>100%</td>"));
  }

  @Test
  public void drawsOneMapAsVerticalBars() throws Exception {
    String chart = section(render("chart.jsp"), "vchart");
    assertTrue(chart.contains("<table class='vchart'>"));
    // In vchart the bar is given as a height in pixels, and each column takes 33% of the table
    // width.
    assertTrue(chart.contains("<td class='vchart' width='33%' ><div style='height: 100px; ' class='set0 ' title=\"pears\">50%"));
  }

  @Test
  public void drawsMapsOfMapsWithTheirLegend() throws Exception {
    String page = render("chart.jsp");
    String notMixed = section(page, "notmixed");
    // The outer key heads a row that spans its two inner bars, and the legend names the inner
    // keys.
    assertTrue(notMixed.contains("rowspan='2 '>2026&nbsp;"));
    assertTrue(notMixed.contains("class='set1 ' title=\"2026\">90%"));
    assertTrue(notMixed.contains("<span class='set1'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;pears"));
    // Mixed swaps the roles: the inner key pears heads the row and the outer keys fill the legend.
    String mixed = section(page, "mixed");
    assertTrue(mixed.contains("rowspan='2 '>pears&nbsp;"));
    assertTrue(mixed.contains("class='set1 ' title=\"pears\">90%"));
    assertTrue(mixed.contains("<span class='set1'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;2026"));
    // In vchart the axis spans the four bars, and each legend entry two of them.
    String vNotMixed = section(page, "vnotmixed");
    assertTrue(vNotMixed.contains("bgcolor='#AAAAAA' colspan='4'></td></tr>"));
    assertTrue(vNotMixed.contains("<td align='center' class='legend' colspan='2' >pears</td>"));
    assertTrue(section(page, "vmixed").contains("<td align='center' class='legend' colspan='2' >2026</td>"));
  }

  @Test
  public void scalesSizesFromTheData() throws Exception {
    String chart = section(render("chart.jsp"), "size");
    // The largest value, 347, gives a scale of 400.
    assertTrue(chart.contains("width: 86%; ' class='set0 ' title=\"disk\">347&nbsp;"));
    // 347 / 400 is 86.75%, and the bar width above shows 86; the axis runs from 0 to that 400
    // scale, in kB.
    assertTrue(chart.contains("'left'>0 kB</td>") && chart.contains("'right'>400 kB</td>"));
  }

  @Test
  public void printsTheStyleWithItsColors() throws Exception {
    String css = section(render("chart.jsp"), "css");
    // The css section holds only the style rules, with set1 carrying its background color.
    assertTrue(css.contains(".chart .set1    { font-size: 9pt; background-color: #222222; }"));
    assertFalse(css.contains("<table"));
  }

  @Test
  public void drawsTheSameChartWhenTheHandlerIsReused() throws Exception {
    // The container may pool tag handlers, so the second request can run a reused handler; any
    // state kept from the first render would change this page.
    String first = render("chart.jsp");
    assertEquals(first, render("chart.jsp"));
  }
}
