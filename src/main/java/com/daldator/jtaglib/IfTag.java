/*
 * Conditional tag whose test is the boolean predicate attribute. The predicate defaults to true,
 * so with no predicate set the body is included unless not is set.
 */
package com.daldator.jtaglib;

public class IfTag extends ConditionalTag {

  public static final  String REVISION = "$Revision: 27752 $";

  protected boolean predicate = true;

  public boolean checkCondition() {
    return getPredicate();
  }

  public boolean getPredicate() {
    return predicate;
  }

  public void setPredicate(boolean predicate) {
    this.predicate = predicate;
  }

}
