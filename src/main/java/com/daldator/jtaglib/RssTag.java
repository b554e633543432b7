/*
 * Loads an RSS channel from a source and exposes it as a page attribute. A cached copy from
 * RssCacheManager is reused until it needs a refresh. The cache key joins the tag id with an id
 * built from the source, so each id and source pair is cached separately. A request parameter
 * named after the id plus .refresh forces a reload.
 */
package com.daldator.jtaglib;

import com.daldator.util.RssChannel;
import com.daldator.util.RssEventListener;
import com.daldator.util.RssException;
import com.daldator.util.Util;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class RssTag extends TagSupport {

  public static final  String REVISION = "$Revision: 77944 $";

  private static final Logger logger = Logger.getLogger(RssTag.class);

  String id, name, source;
  long ufreq = 60;
  int timeout = -1;
  Set<RssEventListener> eventListeners;

  public RssTag() {
  }

  public void setId(String id) {
    // The rss. prefix is added here, so both the refresh parameter and the cache key carry it; id
    // news gives the parameter rss.news.refresh.
    this.id = "rss." + id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setUfreq(long ufreq) {
    this.ufreq = ufreq;
  }
  
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public void setEventListeners(Set<RssEventListener> eventListeners) {
    this.eventListeners = eventListeners;
  }

  public int doStartTag() throws JspException {
    if (this.source == null) {
      return SKIP_BODY;
    }
    
    String hash = Util.buildID(source);

    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    
    boolean doRefresh = request.getParameter(id + ".refresh") != null;
    if(logger.isDebugEnabled()) {
      logger.debug(id + " forceRefresh: " + doRefresh);
    }

    String cacheName = id + hash;
    RssChannel channel = RssCacheManager.getRssChannel(cacheName);
    if(logger.isDebugEnabled()) {
      logger.debug(id + " rssChannel: " + channel);
    }
    
    // If a reload throws RssException, the warning is logged and channel keeps its earlier value,
    // null when nothing was cached, and that value is stored again.
    if(doRefresh || channel == null || channel.needToRefresh()) {
      if(logger.isDebugEnabled()) {
        logger.debug(id + " Update the channel from " + this.source);
      }
      try {
        channel = new RssChannel(this.source, this.ufreq, this.timeout, this.eventListeners);
      } catch(RssException e) {
        logger.warn(id + " - " + this.source + " - " + e.getMessage());
      }
      RssCacheManager.putRssChannel(cacheName, channel);
    } else {
      if(logger.isDebugEnabled()) {
        logger.debug(id + " Reuse the previous rssChannel. Next update in " + channel.getNextUpdate().getTime() + " ms");
      }
    }
    
    // Without a channel, the page attribute is not touched, so any earlier value under that name
    // stays visible.
    if (channel != null) {
      this.pageContext.setAttribute(this.name, channel, PageContext.PAGE_SCOPE);
    }

    // The body is not evaluated; later page content reads the channel from page scope.
    return SKIP_BODY;
  }

  public int doEndTag() {
    return EVAL_PAGE;
  }
}
