/*
 * Captures a tag's evaluated body as a String, trimmed when trim is set, and publishes it under
 * the name attribute both in page scope and in a per-request map kept under BUFFER_CONTEXT. The
 * body runs once, since doAfterBody returns SKIP_BODY, and the buffer is then emptied.
 */
package com.daldator.jtaglib;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class BufferTag extends BodyTagSupport {
  //---------------------------------------------------------------------
  // CONSTANTS
  //---------------------------------------------------------------------

  public static final String REVISION = "$Revision: 70384 $";

  public static final String BUFFER_CONTEXT = "BUFFER_CONTEXT";

  //---------------------------------------------------------------------
  // ATTRIBUTES
  //---------------------------------------------------------------------

  String name;

  boolean trim = false;

  //---------------------------------------------------------------------
  // ACCESSORS
  //---------------------------------------------------------------------

  public void setName(String name) {
    this.name = name;
  }

  public void setTrim(boolean trim) {
    this.trim = trim;
  }

  //---------------------------------------------------------------------
  // TAG SUPPORT METHODS
  //---------------------------------------------------------------------

  public int doAfterBody() throws JspException {
    BodyContent bc = getBodyContent();
    String body = bc.getString();
    if (trim) {
      body = body.trim();
    }
    pageContext.setAttribute(name, body);
    ServletRequest req = this.pageContext.getRequest();
    // The map is created by the first buffer tag in a request and reused afterwards, so every
    // buffer tag in that request adds to the same map.
    Map bufferContext = (Map) req.getAttribute(BUFFER_CONTEXT);
    if (bufferContext == null) {
      bufferContext = new HashMap();
      req.setAttribute(BUFFER_CONTEXT, bufferContext);
    }
    // A repeated name replaces the body stored earlier under it.
    bufferContext.put(name, body);

    try {
      bc.clear();
    } catch (IOException e) {
      // ignore exception
    }

    return SKIP_BODY;
  }

}
