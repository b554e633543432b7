<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.daldator.util.*" %>
<%@ taglib uri="http://www.daldator.com/jtaglib" prefix="j" %>
<%
  Set<RssEventListener> listeners = new HashSet<RssEventListener>();
  listeners.add(new RssEventListener() {
    public void channelLoaded(RssChannel channel) {
      Integer loads = (Integer) application.getAttribute("loads");
      application.setAttribute("loads", loads == null ? 1 : loads + 1);
    }
  });
  pageContext.setAttribute("listeners", listeners);
%>
<j:rss id="news" name="feed" source="${param.src}" eventListeners="${listeners}"/>
<% if (pageContext.getAttribute("feed") == null) { %>no feed<% } else { %>${feed.feed.title}: <j:foreach collection="${feed.feed.entries}" name="entry" type="com.rometools.rome.feed.synd.SyndEntry">${entry.title};</j:foreach><% } %>
[${applicationScope.loads}]
