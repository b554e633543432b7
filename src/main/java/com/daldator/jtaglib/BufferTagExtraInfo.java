/*
 * Declares to the JSP container a new String scripting variable, named by the tag's name
 * attribute, that becomes visible only after the end tag.
 */
package com.daldator.jtaglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class BufferTagExtraInfo extends TagExtraInfo {

  public static final String REVISION = "$Revision: 27752 $";

  public VariableInfo[] getVariableInfo( TagData data ) {
  return new VariableInfo[] { new VariableInfo(data.getAttributeString("name"),"String",true, VariableInfo.AT_END) };
}

}
