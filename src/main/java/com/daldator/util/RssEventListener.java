package com.daldator.util;

/**
 * Told when an RssChannel has loaded its feed. The pages that use the rss tag implement it.
 */
public interface RssEventListener {

  public static final String REVISION = "$Revision: 1 $";

  void channelLoaded(RssChannel channel);
}
