package com.daldator.util;

import java.util.Collection;

/**
 * A node of the tree that the treenode tag walks. The pages that use the tag implement it.
 */
public interface TreeNode {

  public static final String REVISION = "$Revision: 1 $";

  /** The child nodes, an empty collection for a leaf. */
  Collection<? extends TreeNode> getTreeChildren();
}
