/*
 * At JSP translation time, declares the two variables the foreach tag exposes inside its body. The
 * first is the counter, named itCounter by default as in the tag and typed Integer. The second is
 * the element variable, named by name and typed by the type attribute.
 */
package com.daldator.jtaglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class ForeachTagExtraInfo extends TagExtraInfo {

  public static final  String REVISION = "$Revision: 27752 $";

  public VariableInfo[] getVariableInfo(TagData data) {
    String counterName = data.getAttributeString("counter");
    if (counterName == null) counterName = "itCounter";
    return new VariableInfo[] {new VariableInfo(counterName, "Integer", true, VariableInfo.NESTED),
                               new VariableInfo(data.getAttributeString("name"), data.getAttributeString("type"), true, VariableInfo.NESTED)};
  }
}
