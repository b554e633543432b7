/*
 * Renders time.jsp with a log4j appender on ChronoTag's logger. It checks the HTML chrono div,
 * that its total leaves out the paused time, and that the logged line carries the same total.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class ChronoTagTest {

  @Test
  public void printsTheChronoWithoutThePausedTime() throws Exception {
    StringWriter log = new StringWriter();
    // The appender is added before the render so that it catches the INFO line the tag logs;
    // SimpleLayout writes it as the level, a dash and the message.
    Logger.getLogger(ChronoTag.class).addAppender(new WriterAppender(new SimpleLayout(), log));
    String chrono = section(render("time.jsp"), "chrono");
    Matcher total = Pattern.compile("<div class='chrono'>chrono c: (\\d+) ms<br/>step 1: \\d+ ms<br/>step 2: \\d+ ms</div>").matcher(chrono);
    assertTrue(chrono, total.matches());
    // The page pauses for 300 ms between the steps.
    assertTrue(chrono, Integer.parseInt(total.group(1)) < 300);
    // The log uses the one-line form with a semicolon list of steps, while the page uses the div
    // with one line per step.
    assertTrue(log.toString(), log.toString().startsWith("INFO - chrono c: " + total.group(1) + " ms; steps: "));
  }
}
