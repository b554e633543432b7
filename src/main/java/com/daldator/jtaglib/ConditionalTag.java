/*
 * Base for conditional tags: the body is included when checkCondition, inverted if not is set,
 * comes out true. Inside a SelectTag parent it behaves like a switch case. Once a case matches
 * with breakselect set, the select's flag is cleared and later siblings skip their bodies.
 */
package com.daldator.jtaglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class ConditionalTag extends BodyTagSupport {

  public static final  String REVISION = "$Revision: 27752 $";

  protected boolean breakselect = true;

  protected boolean not = false;
  
  public int doStartTag() throws JspException {
    SelectTag selectTag = null;
    
    Tag parentTag = getParent();
    if(parentTag instanceof SelectTag) {
      selectTag = (SelectTag) parentTag;
    }
    
    // An earlier sibling has already matched, so this condition is not even evaluated.
    if(selectTag != null && !selectTag.getEvalSelect()) {
      return SKIP_BODY;
    }
    
    if(reply(checkCondition())) {
      
      if(null != selectTag && breakselect) {
        selectTag.setEvalSelect(false);
      }
      
      return EVAL_BODY_INCLUDE;
    } else {
      return SKIP_BODY;
    }
  }
  
  /**
   * Always true here; subclasses override it with their own test.
   */
  public boolean checkCondition() {
    return true;
  }
  
  protected boolean reply(boolean test) {
    return not ? !test : test;
  }
  
  public boolean getBreakselect() {
    return breakselect;
  }  
  
  public void setBreakselect(boolean breakselect) {
    this.breakselect = breakselect;
  }
  
  public boolean getNot() {
    return not;
  }
  
  public void setNot(boolean not) {
    this.not = not;
  }
  
}
