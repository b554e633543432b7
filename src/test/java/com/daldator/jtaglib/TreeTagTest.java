/*
 * Checks the tree sections of loops.jsp: a depth-first walk, a walk from an explicit root, and the
 * text shown for a missing root.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static com.daldator.jtaglib.JspPages.section;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TreeTagTest {

  @Test
  public void walksTheTreeDepthFirst() throws Exception {
    String page = render("loops.jsp");
    // node, level, level variation, next variation, position, has next, last child, next node
    assertEquals("[A:0:1:1:0:true:false:A1][A1:1:1:0:0:true:false:A2][A2:1:0:1:1:true:true:A2a]"
                 + "[A2a:2:1:-2:0:true:true:B][B:0:-2:0:1:false:true:]", section(page, "tree"));
    assertEquals("[root:0][A:1][A1:2][A2:2][A2a:3][B:1]", section(page, "treeroot"));
    assertEquals("No node to display", section(page, "noroot"));
  }
}
