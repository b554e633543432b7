package com.daldator.jtaglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Extra information for the {@link TreeTag} tag.
 * 
 * @version $Revision: 27752 $
 */
public class TreeTagExtraInfo extends TagExtraInfo {

  public static final String REVISION = "$Revision: 27752 $";
  
  public VariableInfo[] getVariableInfo(TagData data) {
    String c = data.getAttributeString("counter");
    // This default must match TreeTag's default counterName.
    if (c == null) c = "itCounter";
          
    // These names and types must match the page attributes set in TreeTag.processIteration.
    // AT_BEGIN makes them visible from the start of the body. The "type" attribute is ignored by
    // TreeTag and only declares the node variable's type here.
    return new VariableInfo[] { 
      // Exposes the counter
      new VariableInfo(c, "Integer", true, VariableInfo.AT_BEGIN),
      // To set the node
      new VariableInfo(data.getAttributeString("name"), 
                       data.getAttributeString("type"), 
                       true, 
                       VariableInfo.AT_BEGIN),
      // To display level
      new VariableInfo("itLevel", "Integer", true, VariableInfo.AT_BEGIN),

      // To display level variation
      new VariableInfo("itLevelVariation", "Integer", true, VariableInfo.AT_BEGIN),
      new VariableInfo("itLevelNextVariation", "Integer", true, VariableInfo.AT_BEGIN),

      // To display position
      new VariableInfo("itPosition", "Integer", true, VariableInfo.AT_BEGIN),

      // To know if there is a next node
      new VariableInfo("itHasNext", "Boolean", true, VariableInfo.AT_BEGIN),
      // To display the next node
      new VariableInfo("itNextNode", "com.daldator.util.TreeNode", true, VariableInfo.AT_BEGIN),
      // Is it the last child of its parent
      new VariableInfo("itLastChild", "Boolean", true, VariableInfo.AT_BEGIN)
    };
  }
}
