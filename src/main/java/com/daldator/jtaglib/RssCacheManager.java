/*
 * Process-wide cache of RSS channels, keyed by string id and shared through static methods. The
 * map is synchronized and ordered by access. Once it holds more than MAX_RSSCHANNEL entries, the
 * least recently used one is dropped when a new entry is inserted.
 */
package com.daldator.jtaglib;

import com.daldator.util.RssChannel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RssCacheManager {

  public static final  String REVISION = "$Revision: 22221 $";

  final static int MAX_RSSCHANNEL = 500;

  final static Map<String, RssChannel>  rssChannelCacheMap = 
    Collections.synchronizedMap(
       new LinkedHashMap<String, RssChannel>(MAX_RSSCHANNEL, 0.75f, true)
       {
        // LinkedHashMap calls this after each put; returning true evicts the eldest entry, which
        // with access order is the least recently used.
        public boolean removeEldestEntry(Map.Entry<String, RssChannel> eldest) 
        {
          return size() > MAX_RSSCHANNEL;
        }
    }
  );

  public static RssChannel putRssChannel(String id, 
                                         RssChannel channel)
  {
    return rssChannelCacheMap.put(id, channel);
  }
  
  public static RssChannel getRssChannel(String id) 
  {
    return rssChannelCacheMap.get(id);
  }

  public static RssChannel removeRssChannel(String id) 
  {
    return rssChannelCacheMap.remove(id);
  }

  public static void clearAll() {
    rssChannelCacheMap.clear();
  }

}
