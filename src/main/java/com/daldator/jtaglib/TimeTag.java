package com.daldator.jtaglib;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <code>&lt;displaytime&gt;</code> Tag Handler class Used to display the time
 * of a date. Direct usage :
 * 
 * <pre>
 * 
 * &lt;displaytime date=&quot;${d}&quot; format=&quot;mm:hh&quot; locale=&quot;${....}&quot;/&gt;
 *                displays the time of a Date instance
 * 
 * &lt;displaytime nowifnull=&quot;true&quot; format=&quot;long&quot; locale=&quot;${....}&quot;/&gt;
 *                uses the current instant as date
 * </pre>
 * 
 * <em>Date</em>: date to display. If no Date is set, the current date is
 * displayed when <code>nowifnull</code> is true, otherwise nothing is
 * displayed.<br>
 * <em>Format</em>: date pattern string {@link SimpleDateFormat}, or
 * <code>short</code>, <code>long</code>, <code>full</code>.<br>
 * <em>Locale</em>: set a specific locale. If no locale is set, the locale
 * stored in the request attribute <code>userLocale</code> is used. If this
 * locale is not available, locale of <code>jtaglib.locale</code> is used. If
 * these 2 locales are not available, default locale of the server is used.<br>
 * 
 * @version $Revision: 27752 $
 */
public class TimeTag extends TagSupport {

  public static final String REVISION = "$Revision: 27752 $";
  
  // Attributes
  Date date;

  String format;

  Locale locale;
  
  boolean nowifnull = false;
  
  // Utility methods
  void clean() {
    date   = null;
    format = null;
    locale = null;
    nowifnull = false;
  }

  // Setter Date
  public void setDate(Date date) {
    this.date = date;
  }
  
  // Setter format
  public void setFormat(String format) {
    this.format = format;
  }
  
  // Setter Locale
  public void setLocale(Locale locale) {
    this.locale = locale;
  }
  
  // Setter nowIfNull
  public void setNowifnull(boolean b) {
    this.nowifnull = b;
  }
  
  public int doStartTag() throws JspException {
    try {
      if (date == null) {
        if (nowifnull) {
          // The current instant is stored in the field, and clean() clears it again. Otherwise a
          // reused handler would keep printing this same time.
          date = new Date();                  
        }
        else {
          return SKIP_BODY;
        }
      }

      if (locale == null) {
        // Locale lookup order is the explicit attribute, then the request's userLocale, then the
        // application's jtaglib.locale, then the JVM default.
        locale = (Locale)pageContext.getRequest().getAttribute("userLocale");
        if (locale == null) {
          locale = (Locale)pageContext.getServletContext().getAttribute("jtaglib.locale");
          if (locale == null) {
            locale = Locale.getDefault();
          }
        }
      }

      DateFormat df = null;
      if (format == null) {
        // With no format, the short time style of the resolved locale is used.
        df = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
      }
      else {
        // The keywords are matched case-sensitively, so "Short" is treated as a SimpleDateFormat
        // pattern.
        if (format.equals("short")) {
          df = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        }
        else if (format.equals("long")) {
          df = DateFormat.getTimeInstance(DateFormat.LONG, locale);
        }
        else if (format.equals("full")) {
          df = DateFormat.getTimeInstance(DateFormat.FULL, locale);
        }
        else {
          // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which the
          // IOException handler below does not catch.
          df = new SimpleDateFormat(format, locale);
        }
      }

      pageContext.getOut().print(df.format(date));
      // This resets the attributes after printing, so a pooled instance does not reuse the
      // computed date or locale.
      clean();
    }
    catch(IOException e) {
      throw new JspException("DateTag: "  + e.getMessage());
    }
    return SKIP_BODY;
  }
  
  public int doEndTag() {
    return EVAL_PAGE;
  }
}
