/*
 * Prints a duration into the JSP output. The value is either an explicit millisecond count or end
 * minus begin, optionally rounded, and formatted for a locale by DateUtil. The locale falls back
 * from the attribute to the request userLocale, then the servlet context jtaglib.locale, then the
 * JVM default. Fields are reset after printing so a reused instance starts from the defaults.
 */
package com.daldator.jtaglib;

import com.daldator.util.DateUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class DurationTag extends TagSupport {

  public static final  String REVISION = "$Revision: 55257 $";

  Date begin;
  
  Date end;
  
  // in millis
  long time = -1;
  
  Locale locale;
  
  boolean round = false;
  
  public DurationTag() {
  }
  
  public void setBegin(Date begin) {
    this.begin = begin;
  }
  
  public void setEnd(Date end) {
    this.end = end;
  }
  
  public void setTime(long time) {
    this.time = time;
  }
  
  public void setLocale(Locale locale) {
    this.locale = locale;
  }
  
  public void setRound(boolean round) {
    this.round = round;
  }
  
  protected void clean() {
    this.begin = null;
    this.end = null;
    this.time = -1;
    this.locale = null;
    this.round = false;
  }
  
  public int doStartTag() throws JspException {
    try {
      
      // Check arguments
      //
      if (time < 0 && (begin == null || end == null)) {
        return SKIP_BODY;
      }
      if (locale == null) {
        locale = (Locale) pageContext.getRequest().getAttribute("userLocale");
        if (locale == null) {
          locale = (Locale) pageContext.getServletContext().getAttribute("jtaglib.locale");
          if (locale == null) {
            locale = Locale.getDefault();
          }
        }
      }
      
      // Format the duration
      //
      String output = null;
      
      long dur;
      // A non-negative time takes priority over begin and end, so time=0 prints a zero duration
      // even when both dates are set. A begin later than end gives a negative value, which is
      // passed on as is.
      if (time < 0) {
        dur = end.getTime() - begin.getTime();
      } else {
        dur = time;
      }
      
      if (round) {
        dur = DateUtil.roundDuration(dur);
      }
      
      output = DateUtil.formatDuration(dur, locale);
      
      // Send to JSP
      //
      pageContext.getOut().print(output);
      
      clean();
      return SKIP_BODY;
    } catch (IOException ioe) {
      throw new JspException("DurationTag: " + ioe.getMessage());
    }
  }
  
  public int doEndTag() {
    return EVAL_PAGE;
  }

}
