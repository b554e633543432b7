/*
 * Keeps a named Chrono in page scope and drives it from a JSP tag. Each use looks up the timer by
 * the name attribute, creates and stores it on first use, then applies one action. Timing actions
 * change that shared Chrono, so later tags with the same name on the same page work on the same
 * timer. The print actions send its report either to the log at info level or into the page
 * output.
 */
package com.daldator.jtaglib;

import com.daldator.util.Chrono;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class ChronoTag extends TagSupport {

  public static final String REVISION = "$Revision: 27752 $";

  private static final Logger logger = Logger.getLogger(ChronoTag.class);

  protected String name, action;
  protected Chrono chrono;

  public static final String CHRONO_START = "start";
  public static final String CHRONO_STOP = "stop";
  public static final String CHRONO_PAUSE = "pause";
  public static final String CHRONO_RESUME = "resume";
  public static final String CHRONO_PRINT_HTML = "printhtml";
  public static final String CHRONO_PRINT_CONSOLE = "printconsole";
  public static final String CHRONO_STEP = "step";

  public int doStartTag() throws JspException {
    // A different kind of object stored under this name makes the cast throw ClassCastException.
    chrono = (Chrono) pageContext.getAttribute(name);
    // Init chrono (if necessary)
    if (null == chrono) {
      chrono = new Chrono(name);
      pageContext.setAttribute(name, chrono);
    }

    // An action that matches none of the constants does nothing beyond creating the timer.
    if (action.equals(CHRONO_START)) {
      chrono.start();
    } else if (action.equals(CHRONO_STOP)) {
      chrono.stop();
    } else if (action.equals(CHRONO_STEP)) {
      chrono.step();
    } else if (action.equals(CHRONO_PAUSE)) {
      chrono.pause();
    } else if (action.equals(CHRONO_RESUME)) {
      chrono.resume();
    } else if (action.equals(CHRONO_PRINT_CONSOLE)) {
      logger.info(chrono.print());
    } else if (action.equals(CHRONO_PRINT_HTML)) {
      try {
        pageContext.getOut().print(chrono.printhtml());
      } catch (IOException ioe) {
        // Only the message is kept; the IOException is not attached as a cause.
        throw new JspException(ioe.getMessage());
      }
    }

    return SKIP_BODY;
  }

  public int doEndTag() {
    return EVAL_PAGE;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setAction(String action) {
    this.action = action;
  }

}
