<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*" %>
<%@ taglib uri="http://www.daldator.com/jtaglib" prefix="j" %>
<%
  Date day = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 30).getTime();
  Calendar morning = Calendar.getInstance();
  morning.set(Calendar.HOUR_OF_DAY, 9);
  morning.set(Calendar.MINUTE, 15);
  pageContext.setAttribute("day", day);
  pageContext.setAttribute("today", morning.getTime());
  pageContext.setAttribute("later", new Date(day.getTime() + 100 * 60000));
  pageContext.setAttribute("fr", Locale.FRENCH);
  pageContext.setAttribute("en", Locale.ENGLISH);
%>
<!--short--><j:displaydate date="${day}" format="short" locale="${fr}"/>
<!--full--><j:displaydate date="${day}" format="full" locale="${en}"/>
<!--pattern--><j:displaydate date="${day}" format="yyyy-MM-dd" locale="${en}"/>
<!--today--><j:displaydate date="${today}" format="dateOrTime" locale="${fr}"/>
<!--otherday--><j:displaydate date="${day}" format="dateOrTime" locale="${fr}"/>
<!--now--><j:displaydate nowifnull="true" format="yyyy"/>
<!--nodate--><j:displaydate format="short"/>
<% request.setAttribute("userLocale", Locale.FRENCH); %>
<!--userlocale--><j:displaydate date="${day}" format="full"/>
<!--time--><j:displaytime date="${day}" locale="${fr}"/>
<!--timepattern--><j:displaytime date="${day}" format="HH'h'mm"/>
<!--between--><j:displayduration begin="${day}" end="${later}" locale="${en}"/>
<!--rounded--><j:displayduration begin="${day}" end="${later}" locale="${en}" round="true"/>
<!--secondsfr--><j:displayduration time="95000" locale="${fr}"/>
<!--roundedfr--><j:displayduration time="95000" locale="${fr}" round="true"/>
<!--chrono--><j:chrono name="c" action="start"/><j:chrono name="c" action="step"/><j:chrono name="c" action="pause"/><% Thread.sleep(300); %><j:chrono name="c" action="resume"/><j:chrono name="c" action="step"/><j:chrono name="c" action="stop"/><j:chrono name="c" action="printhtml"/><j:chrono name="c" action="printconsole"/>
<!--end-->
