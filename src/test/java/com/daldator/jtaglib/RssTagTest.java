/*
 * Tests the rss tag through rss.jsp: each test writes or names a feed file and passes its file URI
 * in the src parameter, then searches the rendered page. A change to the file does not show until
 * the rss.news.refresh parameter is given, and an unreadable source prints "no feed".
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RssTagTest {

  private static void writeFeed(File file, String items) throws Exception {
    Files.write(file.toPath(), ("<?xml version='1.0' encoding='UTF-8'?><rss version='2.0'><channel><title>Test feed</title>"
                                + "<link>http://localhost/</link><description>test</description>" + items
                                + "</channel></rss>").getBytes("UTF-8"));
  }

  @Test
  public void loadsTheFeedAndKeepsItUntilARefresh() throws Exception {
    File feed = File.createTempFile("feed", ".xml");
    writeFeed(feed, "<item><title>First</title></item><item><title>Second</title></item>");
    String page = render("rss.jsp?src=" + feed.toURI());
    assertTrue(page, page.contains("Test feed: First;Second;"));
    // The page prints a number in square brackets, and the regex keeps only its digits, so
    // "...[3]..." gives 3 for the checks that follow.
    int loads = Integer.parseInt(page.replaceAll("(?s).*\\[(\\d+)\\].*", "$1"));

    writeFeed(feed, "<item><title>Third</title></item>");
    page = render("rss.jsp?src=" + feed.toURI());
    // The same items and the same number show that the rewritten file was not read again.
    assertTrue(page, page.contains("Test feed: First;Second;") && page.contains("[" + loads + "]"));

    page = render("rss.jsp?rss.news.refresh=1&src=" + feed.toURI());
    assertTrue(page, page.contains("Test feed: Third;") && page.contains("[" + (loads + 1) + "]"));
  }

  @Test
  public void setsNothingWhenTheSourceCannotBeRead() throws Exception {
    File missing = new File(Files.createTempDirectory("rss").toFile(), "missing.xml");
    assertTrue(render("rss.jsp?src=" + missing.toURI()).contains("no feed"));
  }
}
