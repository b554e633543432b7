/*
 * Adapts an Enumeration to the Iterator interface by forwarding hasNext and next to
 * hasMoreElements and nextElement.
 */
package com.daldator.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Iterator over an Enumeration.
 */
public class Enumerator implements Iterator {

  public static final String REVISION = "$Revision: 1 $";

  private final Enumeration enumeration;

  public Enumerator(Enumeration enumeration) {
    this.enumeration = enumeration;
  }

  public boolean hasNext() {
    return enumeration.hasMoreElements();
  }

  public Object next() {
    // Past the last element this throws NoSuchElementException, as Iterator requires.
    return enumeration.nextElement();
  }
}
