<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.daldator.util.ObjectIntTreeMap" %>
<%@ taglib uri="http://www.daldator.com/jtaglib" prefix="j" %>
<%
  ObjectIntTreeMap fruits = new ObjectIntTreeMap(new ObjectIntTreeMap.ObjectComparator());
  fruits.inc("apples", 20); fruits.inc("pears", 50); fruits.inc("plums", 30);
  ObjectIntTreeMap sizes = new ObjectIntTreeMap(new ObjectIntTreeMap.ObjectComparator());
  sizes.inc("disk", 347); sizes.inc("tape", 120);
  ObjectIntTreeMap years = new ObjectIntTreeMap(new ObjectIntTreeMap.ObjectComparator());
  ObjectIntTreeMap y2025 = new ObjectIntTreeMap(new ObjectIntTreeMap.ObjectComparator());
  y2025.inc("apples", 40); y2025.inc("pears", 60);
  ObjectIntTreeMap y2026 = new ObjectIntTreeMap(new ObjectIntTreeMap.ObjectComparator());
  y2026.inc("apples", 10); y2026.inc("pears", 90);
  years.put("2025", y2025); years.put("2026", y2026);
  pageContext.setAttribute("fruits", fruits);
  pageContext.setAttribute("sizes", sizes);
  pageContext.setAttribute("years", years);
  pageContext.setAttribute("colors", new String[] {"#111111", "#222222"});
%>
<!--hchart--><j:chart dataMap="${fruits}" sort="greater" max="2" title="Fruits"/>
<!--vchart--><j:chart dataMap="${fruits}" display="vchart"/>
<!--notmixed--><j:chart dataMap="${years}"/>
<!--mixed--><j:chart dataMap="${years}" mixedChart="true"/>
<!--vnotmixed--><j:chart dataMap="${years}" display="vchart"/>
<!--vmixed--><j:chart dataMap="${years}" display="vchart" mixedChart="true"/>
<!--size--><j:chart dataMap="${sizes}" isPercent="false" unit="kB"/>
<!--css--><j:chart dataMap="${fruits}" printCSS="true" printChart="false" colors="${colors}"/>
<!--end-->
