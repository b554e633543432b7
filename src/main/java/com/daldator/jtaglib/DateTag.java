/*
 * Prints a date into the JSP output using a locale and either a named style or a pattern taken
 * from the tag attributes. The locale comes from the attribute, else the request's userLocale,
 * else the servlet context's jtaglib.locale, else the JVM default. After printing, clean resets
 * all attribute fields so a reused tag instance does not carry values into its next use.
 */
package com.daldator.jtaglib;

import com.daldator.util.DateUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class DateTag extends TagSupport {
  
  public static final  String REVISION = "$Revision: 28205 $";
  
  Date date;
  
  String format;
  
  Locale locale;
  
  /**
   * When true, a missing date is replaced by the current time instead of printing nothing.
   */
  boolean nowifnull = false;
  
  public DateTag() {
    super();
  }
  
  public void setDate(Date date) {
    this.date = date;
  }
  
  public void setFormat(String format) {
    this.format = format;
  }
  
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public void setNowifnull(boolean b) {
    this.nowifnull = b;
  }
  
  /**
   * Reached only after a successful print; the early return for a missing date leaves the fields
   * as they were set.
   */
  void clean() {
    this.date = null;
    this.format = null;
    this.locale = null;
    this.nowifnull = false;
  }
  
  public int doStartTag() throws JspException {
    try {
      
      // Check arguments
      //
      if (date == null) {
        if (nowifnull) {
          date = new Date();
        } else {
          return SKIP_BODY;
        }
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
      
      // Format the date
      //
      String output = null;
      DateFormat formatter = null;
      // No format gives the LONG date style, the same as "long".
      if (format == null) {
        formatter = DateFormat.getDateInstance(DateFormat.LONG, locale);
      } else if (format.equals("dateOrTime")) {
        if (DateUtil.isToday(date)) {
          formatter = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        } else {
         formatter = DateFormat.getDateInstance(DateFormat.SHORT, locale); 
        }
      } else if (format.equals("timeDateOrTime")) {
        if (DateUtil.isToday(date)) {
          formatter = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        } else {
         formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale); 
        }
      } else if (format.equals("short")) {
        formatter = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      } else if (format.equals("medium")) {
        formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      } else if (format.equals("long")) {
        formatter = DateFormat.getDateInstance(DateFormat.LONG, locale);
      } else if (format.equals("full")) {
        formatter = DateFormat.getDateInstance(DateFormat.FULL, locale);
      } else {
        // Any other value is used as a SimpleDateFormat pattern, for example "yyyy-MM-dd"; an
        // invalid pattern throws IllegalArgumentException, which is not caught here.
        formatter = new SimpleDateFormat(format, locale);
      }
      output = formatter.format(date);
      
      // Send to JSP
      //
      pageContext.getOut().print(output);
      
      clean();
      return SKIP_BODY;
    } catch (IOException ioe) {
      // Only the message is kept; the cause is not chained.
      throw new JspException("DateTag: " + ioe.getMessage());
    }
  }
  
  public int doEndTag() {
    return EVAL_PAGE;
  }

}
