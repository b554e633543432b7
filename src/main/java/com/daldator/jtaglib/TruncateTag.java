/*
 * Captures the tag body and writes a shortened copy to the enclosing writer, optionally followed
 * by a suffix. The copy is cut either to a character length or to a number of leading sentences.
 * Attributes arrive through the setters, and all output happens in doAfterBody.
 */
package com.daldator.jtaglib;

import com.daldator.util.HtmlUtil;
import com.daldator.util.Util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <code>&lt;truncate&gt;</code> Tag Handler class
 * <p>
 * This tag is used to truncate HTML text with either :
 * <ul>
 * <li>The maximum number of characters to use</li>
 * <li>The sentence number to use</li>
 * </ul>
 *
 * @version $Revision: 36580 $
 */
public class TruncateTag extends BodyTagSupport {

  public static final String REVISION = "$Revision: 36580 $";
  
  // Attributes
  int length;
  
  int sentences;
  
  String suffix;
  
  boolean advancedHtml = false;


  // Setter
  public void setLength(int aLength) {
    this.length = aLength;
  }
  
  public void setSentences(int aSentences) {
    this.sentences = aSentences;
  }
  
  public void setSuffix(String aSuffix) {
    this.suffix = aSuffix;
  }
  
  public void setAdvancedHtml(boolean advancedHtml) {
    this.advancedHtml = advancedHtml;
  }
  
  public int doAfterBody() throws JspException {
    try {
      BodyContent bc = getBodyContent();
      JspWriter out = bc.getEnclosingWriter();
      String body = bc.getString();
      // A positive length takes precedence over sentences. When neither is positive, the body is
      // printed unchanged.
      if (length > 0) {
        if (advancedHtml) {
          out.print(HtmlUtil.truncate(body, length, suffix));
        } else {
          out.print(Util.truncateHtml(body, length, false));
          // The suffix is added when the raw body, markup included, is longer than length,
          // whatever the truncated output contains.
          if (suffix != null && length < body.length()) {
            out.print(suffix);
          }
        }
      } else if (sentences > 0) {
        String truncateBody = Util.getFirstSentences(body, sentences);
        out.print(truncateBody);
        // The suffix is added only when sentence extraction actually shortened the text.
        if (suffix != null && truncateBody.length() < body.length()) {
          out.print(suffix);
        }
      } else {
        out.print(body);
      }
    }
    catch (Exception e) {
      throw new JspException("TruncateTag: "  + e.getMessage());
    }
    // Returning SKIP_BODY ends the tag after one body pass, so the body is written out once.
    return SKIP_BODY;
  }
}
