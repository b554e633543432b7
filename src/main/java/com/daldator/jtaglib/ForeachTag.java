/*
 * Iterates over one of a collection, array, enumeration or iterator. Each element is exposed as a
 * page attribute under name, with its 1-based position under the counter name. doStartTag picks
 * the source, skips the first skip elements and binds the first element. doAfterBody then binds
 * each next element until the source runs out or max elements have been shown. Each start resets
 * the counter and the internal iterator, but the attribute fields are not cleared.
 */
package com.daldator.jtaglib;

import com.daldator.util.Enumerator;

import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.IterationTag;

public class ForeachTag extends BodyTagSupport implements IterationTag {
  
  public static final  String REVISION = "$Revision: 32210 $";
  
  Collection collection;
  Object[] array;
  Enumeration enu;
  Iterator iterator;
  String name;
  String counterName = "itCounter";
  int max = -1;
  int skip = 0;
  Iterator internalIterator;
  /**
   * 1-based position of the next element to bind; it is also compared against max.
   */
  int counter = 1;
  
  public ForeachTag() {
  }
  
  public void setCollection(Collection collection) {
    this.collection = collection;
  }
  
  public void setArray(Object[] array) {
    this.array = array;
  }
  
  public void setIterator(Iterator iterator) {
    this.iterator = iterator;
  }
  
  public void setEnumeration(Enumeration enu) {
    this.enu = enu;
  }
  
  public void setName(String name) {
    this.name = name;
  }

  public void setCounter(String counterName) {
    this.counterName = counterName;
  }
  
  public void setMax(int max) {
    this.max = max;
  }
  
  public void setSkip(int skip) {
    this.skip = skip;
  }
  
  public void setType(String s) {}
  
  public int doStartTag() throws JspException {
    counter = 1;
    internalIterator = null;
    // Sources are tried in a fixed order; an empty collection or array falls through to the next
    // source instead of ending the tag.
    if (collection != null && collection.size() > 0) {
      internalIterator = collection.iterator();
    } else if (array != null && array.length > 0) {
      internalIterator = Arrays.asList(array).iterator();
    } else if (enu != null) {
      // The enumeration is wrapped so that every source is read through the single Iterator field.
      internalIterator = new Enumerator(enu);
    } else if (iterator != null) {
      internalIterator = iterator;
    }
    if (internalIterator == null) return SKIP_BODY;
    // Moves past at most skip elements and stops early if the source ends; skip=2 over [a,b,c]
    // leaves only c for the body.
    for (int i = 0; i < skip; i++) {
      if (internalIterator.hasNext()) {
        internalIterator.next();
      } else {
        break;
      }
    }
    // Binds the first element before the body runs; with nothing left, the body is skipped.
    if (processIteration() == SKIP_BODY) return SKIP_BODY;
    return EVAL_BODY_INCLUDE;
  }
  
  public int doAfterBody() throws JspException {
    return processIteration();
  }
  
  private int processIteration() throws JspException {
    // With max=3 the counter is 4 after the third element, so the fourth pass stops; a max of zero
    // or less means no limit.
    if (!internalIterator.hasNext() || (max > 0 && counter > max)) {
      return SKIP_BODY;
    } else {
      pageContext.setAttribute(this.counterName, new Integer(counter));
      Object next = internalIterator.next();
      if (next != null) {
        pageContext.setAttribute(this.name, next);
      } else {
        pageContext.removeAttribute(this.name);
      }
      counter++;
      return EVAL_BODY_AGAIN;
    }
  }
}
