/*
 * Groups conditional child tags like a switch. evalSelect is set back to true on each start, and
 * once a child with breakselect set matches, it clears the flag so later children skip their
 * bodies.
 */
package com.daldator.jtaglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SelectTag extends BodyTagSupport {

  public static final  String REVISION = "$Revision: 27752 $";

  protected boolean evalSelect = true;

  public int doStartTag() throws JspException {
    evalSelect = true;
    return EVAL_BODY_INCLUDE;
  }
  
  public boolean getEvalSelect() {
    return evalSelect;
  }

  public void setEvalSelect(boolean evalSelect) {
    this.evalSelect = evalSelect;
  }
}
