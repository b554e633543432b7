/*
 * Walks a tree of TreeNode depth-first, evaluating the tag body once per node and exposing that
 * node and its position through page attributes. doStartTag resets the counter and level tracking,
 * seeds a stack with either the root or the root's children, and runs the first step. doAfterBody
 * then runs each further step until the stack is empty. Each step pops one entry, pushes that
 * node's children so the first child comes off next, and peeks at the new top to describe the node
 * that follows.
 */
package com.daldator.jtaglib;

import com.daldator.util.TreeNode;
import com.daldator.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.IterationTag;

/**
 * <code>&lt;treenode&gt;</code> tag for iterating depth-first over a tree of
 * {@link TreeNode}.
 */
public class TreeTag extends BodyTagSupport implements IterationTag {

  public static final String REVISION = "$Revision: 27752 $";
  
  // Attributes
  boolean visiteRoot = false;
    
  TreeNode rootNode  = null;
  
  // Iteration reference
  Stack stack;

  int counter;
  
  /**
   * Starts at -1 so that the first node, at level 0, reports an itLevelVariation of 0 - (-1) = 1.
   */
  int prevLevel = -1;
  
  /**
   * Page attribute name under which the 1-based visit counter is published; it can be replaced
   * with setCounter.
   */
  String counterName = "itCounter";

  String name;
  
  
  public void setRoot(TreeNode tn)   { this.rootNode   = tn;    }
  
  public void setVisiteroot(boolean vr) { this.visiteRoot = vr; }
  
  public void setVisite(String node)    { }

  /** Optional Counter Name. Default is itCounter */
  public void setCounter(String c)  { this.counterName = c;    }
  
  public void setName(String name) { this.name = name; }
  
  /** Ignored */public void setType(String type){ }
  
  public int doStartTag() throws JspException {
    counter = 1;
    prevLevel = -1;

    // With no root, a message is printed instead of the body and no stack is created.
    if (rootNode == null) {
      try {
        pageContext.getOut().print("No node to display");
        return SKIP_BODY;
      }
      catch(Exception e) {
        throw new JspException("TreeTag: "  + e.getMessage());
      }
    }
    else {
      stack = new Stack();
      if (visiteRoot) {
        stack.push(new StackEntry(rootNode, 0, 0, true));
      }
      else {
        // Reversing and then pushing leaves the first child on top, while position counts down
        // from size-1 so that each entry keeps its original index. For children [A,B,C], C is
        // pushed with position 2 and lastChild true, then B with 1, then A with 0, and A is popped
        // first.
        List childrenList = new ArrayList();
        childrenList.addAll(rootNode.getTreeChildren());
        Collections.reverse(childrenList);
        
        int position = childrenList.size() - 1;
        for(Iterator iter = childrenList.iterator(); iter.hasNext(); position--) {
          stack.push(new StackEntry((TreeNode)iter.next(), 0, position, position == childrenList.size() - 1));
        }
      }
    }
    
    // Nothing to iterate over: skip the body
    if (processIteration() == SKIP_BODY) {
      // Reached when the root is not visited itself and has no children to seed the stack.
      return SKIP_BODY;
    }
    
    // processIteration answers EVAL_BODY_AGAIN, but the first evaluation from doStartTag must be
    // EVAL_BODY_INCLUDE.
    return EVAL_BODY_INCLUDE;
  }
  
  public int doAfterBody() throws JspException {
    return processIteration();
  }
  
  private int processIteration() {
    if (stack.empty()) {
      return SKIP_BODY;
    }
    
    // Current Tag Properties
    StackEntry entry = (StackEntry)stack.pop();
    
    // Children are pushed before the peek below, so the node after a parent is its first child,
    // which keeps the order depth-first.
    if (entry.treenode != null && Util.notEmpty(entry.treenode.getTreeChildren())) {
      List childrenList = new ArrayList();
      childrenList.addAll(entry.treenode.getTreeChildren());
      Collections.reverse(childrenList);
      
      int level = entry.level + 1;
      int position = childrenList.size() - 1;
      for(Iterator iter = childrenList.iterator(); iter.hasNext(); position--) {
        stack.push(new StackEntry((TreeNode)iter.next(), level, position, position == childrenList.size() - 1));
      }
    }
    
    // Next Tag Properties
    int nextlevel = 0;
    boolean hasNext = false;
    TreeNode nextNode = null;
    // nextlevel stays 0 when the stack is empty, so the final node's itLevelNextVariation is minus
    // its level. For example, a last node at level 2 gets -2.
    if (!stack.empty()) {
      hasNext = true;
      StackEntry nextEntry = (StackEntry)stack.peek();
      nextlevel = nextEntry.level;
      nextNode  = nextEntry.treenode;
    }
    
    pageContext.setAttribute(counterName,          new Integer(counter));
    if (entry.treenode != null) {
       pageContext.setAttribute(name, entry.treenode);
    }
    else {
      pageContext.removeAttribute(name);
    }
    pageContext.setAttribute("itLevel",            new Integer(entry.level));
    pageContext.setAttribute("itLevelVariation",   new Integer(entry.level - prevLevel));
    pageContext.setAttribute("itLevelNextVariation",new Integer(nextlevel - entry.level));
    pageContext.setAttribute("itPosition",         new Integer(entry.pos));
    pageContext.setAttribute("itHasNext",          Boolean.valueOf(hasNext));
    if (nextNode != null) { 
      pageContext.setAttribute("itNextNode", nextNode);    
    }
    else {
      pageContext.removeAttribute("itNextNode");
    }
    pageContext.setAttribute("itLastChild",        Boolean.valueOf(entry.lastChild));
    // Recorded only after the attributes are set, so the next step measures its variation against
    // this node.
    prevLevel = entry.level;
    counter++;
    
    return EVAL_BODY_AGAIN;
  }
  
  /**
   * One pending visit: the node, its depth (0 for the seeded entries), its index among its
   * siblings, and whether it is the last of them.
   */
  static class StackEntry {
    
    TreeNode treenode;
    int level;
    int pos;
    boolean lastChild;
    
    StackEntry(TreeNode aTreenode, int aLevel, int aPos, boolean aLastChild) {
      this.treenode = aTreenode;
      this.level = aLevel;
      this.pos = aPos;
      this.lastChild = aLastChild;
    }
    
    public String toString() {
      return treenode + " / " + level + " / " + pos + " / " + lastChild;
    }
    
  }
  
}
