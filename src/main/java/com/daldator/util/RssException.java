package com.daldator.util;

/**
 * A feed that could not be read or parsed.
 */
public class RssException extends Exception {

  public static final String REVISION = "$Revision: 1 $";

  public RssException(String message, Throwable cause) {
    super(message, cause);
  }
}
