<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.daldator.util.*" %>
<%@ taglib uri="http://www.daldator.com/jtaglib" prefix="j" %>
<%!
  // The library's callers implement TreeNode and RssEventListener: this page is one.
  static class Node implements TreeNode {
    String name;
    List<Node> children = new ArrayList<Node>();
    Node(String name, Node... children) { this.name = name; this.children.addAll(Arrays.asList(children)); }
    public Collection<Node> getTreeChildren() { return children; }
    public String toString() { return name; }
  }

  static class LoadCounter implements RssEventListener {
    int loads;
    public void channelLoaded(RssChannel channel) { loads++; }
  }

  static ObjectIntTreeMap map(Object... keysAndCounts) {
    ObjectIntTreeMap map = new ObjectIntTreeMap(new ObjectIntTreeMap.ObjectComparator());
    for (int i = 0; i < keysAndCounts.length; i += 2) {
      if (keysAndCounts[i + 1] instanceof ObjectIntTreeMap) map.put(keysAndCounts[i], keysAndCounts[i + 1]);
      else map.inc(keysAndCounts[i], (Integer) keysAndCounts[i + 1]);
    }
    return map;
  }
%>
<%
  pageContext.setAttribute("fruits", map("apples", 20, "pears", 50, "plums", 30, "cherries", 10));
  pageContext.setAttribute("sizes", map("disk", 347, "tape", 120));
  pageContext.setAttribute("years", map("2025", map("apples", 40, "pears", 60), "2026", map("apples", 10, "pears", 90)));
  pageContext.setAttribute("colors", new String[] {"steelblue", "darkorange"});

  Date day = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 30).getTime();
  pageContext.setAttribute("day", day);
  pageContext.setAttribute("later", new Date(day.getTime() + 100 * 60000));
  pageContext.setAttribute("now", new Date());
  pageContext.setAttribute("fr", Locale.FRENCH);
  pageContext.setAttribute("en", Locale.ENGLISH);

  List<String> list = Arrays.asList("a", null, "c", "d");
  pageContext.setAttribute("list", list);
  pageContext.setAttribute("array", new String[] {"x", "y"});
  pageContext.setAttribute("enumeration", Collections.enumeration(list));
  pageContext.setAttribute("nothing", Collections.enumeration(new ArrayList<String>()));
  pageContext.setAttribute("iterator", list.iterator());
  pageContext.setAttribute("root", new Node("root", new Node("A", new Node("A1"), new Node("A2", new Node("A2a"))), new Node("B")));

  LoadCounter loadCounter = (LoadCounter) application.getAttribute("loadCounter");
  if (loadCounter == null) {
    loadCounter = new LoadCounter();
    application.setAttribute("loadCounter", loadCounter);
  }
  pageContext.setAttribute("listeners", Collections.singleton(loadCounter));
  pageContext.setAttribute("feedUrl", new java.net.URL(new java.net.URL(request.getRequestURL().toString()), "feed.xml").toString());
%>
<html>
<head><title>jtaglib example</title></head>
<body>
<h1>jtaglib example</h1>

<h2 id="chart">chart</h2>
<j:chart dataMap="${fruits}" printCSS="true" printChart="false" colors="${colors}"/>
<h3>hchart, sort greater, max 3</h3>
<j:chart dataMap="${fruits}" sort="greater" max="3" title="Fruits" colorFirst="0"/>
<h3>vchart</h3>
<j:chart dataMap="${fruits}" display="vchart" height="150"/>
<h3>map of maps, mixedChart false</h3>
<j:chart dataMap="${years}"/>
<h3>map of maps, mixedChart true</h3>
<j:chart dataMap="${years}" mixedChart="true"/>
<h3>sizes, scale from the data</h3>
<j:chart dataMap="${sizes}" isPercent="false" unit="kB"/>

<h2 id="highlight">highlight</h2>
<p>any: <j:highlight text="ete">L'été, <b title='ete'>ETE</b> et éternel</j:highlight></p>
<p>word: <j:highlight text="ete" mode="word">été éternel</j:highlight></p>
<p>exact, quoted: <j:highlight text='"a.b c"'>a.b c, axb c</j:highlight></p>
<p>regexp: <j:highlight text="t[aeiou]p" mode="regexp" prefix="[" suffix="]">tip top tap</j:highlight></p>
<% request.setAttribute("hlText", "sun"); request.setAttribute("hlMode", "word"); %>
<p>from hlText and hlMode: <j:highlight>sun sunny</j:highlight></p>
<% request.removeAttribute("hlText"); %>
<p>empty text: <j:highlight text="">a <b>b</b></j:highlight></p>

<h2 id="truncate">truncate</h2>
<p>length 8: <j:truncate length="8" suffix="...">Hello <b>world</b>, again</j:truncate></p>
<p>length 8, advancedHtml: <j:truncate length="8" suffix="..." advancedHtml="true">Hello <b>world</b>, again</j:truncate></p>
<p>2 sentences: <j:truncate sentences="2" suffix=" [more]">One. Two! Three? Four.</j:truncate></p>
<p>neither: <j:truncate>plain <i>text</i></j:truncate></p>

<h2 id="buffer">buffer</h2>
<j:buffer name="greeting">  Hello  </j:buffer><j:buffer name="trimmed" trim="true">  Hello  </j:buffer>
<pre>[${greeting}] [${trimmed}] [<%= trimmed %>]</pre>

<h2 id="date">displaydate, displaytime, displayduration</h2>
<p>short: <j:displaydate date="${day}" format="short" locale="${fr}"/> / <j:displaydate date="${day}" format="short" locale="${en}"/></p>
<p>full: <j:displaydate date="${day}" format="full" locale="${fr}"/> / <j:displaydate date="${day}" format="full" locale="${en}"/></p>
<p>pattern: <j:displaydate date="${day}" format="dd MMMM yyyy" locale="${fr}"/> / <j:displaydate date="${day}" format="MMMM dd, yyyy" locale="${en}"/></p>
<p>dateOrTime, today: <j:displaydate date="${now}" format="dateOrTime" locale="${en}"/>; another day: <j:displaydate date="${day}" format="dateOrTime" locale="${en}"/></p>
<p>nowifnull: <j:displaydate nowifnull="true" format="full" locale="${en}"/>; no date: [<j:displaydate format="short"/>]</p>
<p>time: <j:displaytime date="${day}" format="short" locale="${en}"/> / <j:displaytime date="${day}" format="HH'h'mm" locale="${fr}"/></p>
<p>duration: <j:displayduration begin="${day}" end="${later}" locale="${en}"/>, rounded: <j:displayduration begin="${day}" end="${later}" locale="${en}" round="true"/></p>
<p>95000 ms: <j:displayduration time="95000" locale="${fr}"/>, rounded: <j:displayduration time="95000" locale="${fr}" round="true"/></p>

<h2 id="chrono">chrono</h2>
<j:chrono name="pageChrono" action="start"/>
<% Thread.sleep(20); %><j:chrono name="pageChrono" action="step"/>
<j:chrono name="pageChrono" action="pause"/><% Thread.sleep(100); %><j:chrono name="pageChrono" action="resume"/>
<% Thread.sleep(20); %><j:chrono name="pageChrono" action="step"/>
<j:chrono name="pageChrono" action="stop"/>
<j:chrono name="pageChrono" action="printhtml"/>
<j:chrono name="pageChrono" action="printconsole"/>
<p>(printconsole wrote the same line to the log)</p>

<h2 id="foreach">foreach</h2>
<p>list, max 3: <j:foreach collection="${list}" name="item" type="String" max="3">[${itCounter}:${item}]</j:foreach></p>
<p>list, skip 1: <j:foreach collection="${list}" name="item" type="String" skip="1">[<%= itCounter %>:<%= item %>]</j:foreach></p>
<p>array, counter k: <j:foreach array="${array}" name="x" type="String" counter="k"><%= k %>=<%= x %>; </j:foreach></p>
<p>enumeration: <j:foreach enumeration="${enumeration}" name="item" type="String">[${item}]</j:foreach>; empty: [<j:foreach enumeration="${nothing}" name="item" type="String">[${item}]</j:foreach>]</p>
<p>iterator: <j:foreach iterator="${iterator}" name="item" type="String">[${item}]</j:foreach></p>

<h2 id="treenode">treenode</h2>
<pre><j:treenode root="${root}" name="node" type="com.daldator.util.TreeNode">
node <%= node %> level ${itLevel} variation ${itLevelVariation} next variation ${itLevelNextVariation} position ${itPosition} hasNext ${itHasNext} lastChild ${itLastChild} next ${itNextNode}</j:treenode></pre>
<p>visiteroot: <j:treenode root="${root}" visiteroot="true" name="node" type="com.daldator.util.TreeNode">[${node}:${itLevel}]</j:treenode></p>
<p>no root: <j:treenode root="${noroot}" name="node" type="com.daldator.util.TreeNode">[${node}]</j:treenode></p>

<h2 id="select">select and if</h2>
<p>two matching ifs: <j:select><j:if predicate="${true}">first</j:if><j:if predicate="${true}">second</j:if></j:select></p>
<p>not: <j:select><j:if predicate="${false}">no</j:if><j:if predicate="${false}" not="true">yes</j:if></j:select></p>
<p>breakselect false: <j:select><j:if breakselect="false">a</j:if><j:if>b</j:if></j:select></p>

<h2 id="rss">rss</h2>
<j:rss id="example" name="feed" source="${feedUrl}" eventListeners="${listeners}"/>
<p><b>${feed.feed.title}</b>: <j:foreach collection="${feed.feed.entries}" name="entry" type="com.rometools.rome.feed.synd.SyndEntry"><a href="${entry.link}">${entry.title}</a>; </j:foreach></p>
<p>loaded <%= loadCounter.loads %> time(s); <a href="?rss.example.refresh=1#rss">load it again</a></p>
<j:rss id="missing" name="missingFeed" source="file:/no/such/feed.xml"/>
<p>unreadable source: [${missingFeed}] (a warning is logged)</p>

<h2 id="sendmail">sendmail</h2>
<j:sendmail to="someone@example.test" bcc="archive@example.test" from="jtaglib@example.test" subject="jtaglib example">Sent by the example page.</j:sendmail>
<p>sent: errorKey [${errorKey}]</p>
<% pageContext.removeAttribute("errorKey"); %>
<j:sendmail to="" from="jtaglib@example.test" subject="nobody" content="never sent"/>
<p>empty to: errorKey [${errorKey}]</p>
</body>
</html>
