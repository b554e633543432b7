package com.daldator.util;

import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Set;

/**
 * A feed read from an http: or file: URL when the channel is made, parsed by ROME.
 */
public class RssChannel {

  public static final String REVISION = "$Revision: 1 $";

  private final SyndFeed feed;

  private final Date nextUpdate;

  /**
   * @param ufreq     the minutes to the next update
   * @param timeout   the connect and read timeout in milliseconds, none when 0 or less
   * @param listeners each told once the feed is loaded; may be null
   */
  public RssChannel(String source, long ufreq, int timeout, Set<RssEventListener> listeners) throws RssException {
    try {
      URLConnection connection = new URL(source).openConnection();
      if (timeout > 0) {
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
      }
      XmlReader reader = new XmlReader(connection.getInputStream());
      try {
        feed = new SyndFeedInput().build(reader);
      } finally {
        reader.close();
      }
    } catch (Exception e) {
      throw new RssException("Cannot read the feed " + source + ": " + e, e);
    }
    nextUpdate = new Date(System.currentTimeMillis() + ufreq * 60000);
    if (listeners != null) {
      for (RssEventListener listener : listeners) {
        listener.channelLoaded(this);
      }
    }
  }

  public boolean needToRefresh() {
    return !new Date().before(nextUpdate);
  }

  public Date getNextUpdate() {
    return nextUpdate;
  }

  public SyndFeed getFeed() {
    return feed;
  }
}
