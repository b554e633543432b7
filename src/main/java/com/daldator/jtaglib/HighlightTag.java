/*
 * Wraps matches of a search text in the tag body with a prefix and suffix, by default a span with
 * class highlight. The text and mode come from the tag attributes or, when the text is empty, from
 * the request attributes hlText and hlMode. computeRegexp turns them into a case-insensitive Perl5
 * pattern, and doAfterBody substitutes every match and writes the result to the enclosing writer.
 * On the normal paths clean then restores the defaults so a reused instance starts fresh.
 */
package com.daldator.jtaglib;

import com.daldator.util.Util;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;

public class HighlightTag extends BodyTagSupport {

  public static final  String REVISION = "$Revision: 63201 $";

  private static final Logger logger = Logger.getLogger(HighlightTag.class);
  
  private static final String DEFAULT_PREFIX = "<span class='highlight'>";
  
  private static final String DEFAULT_SUFFIX = "</span>";
  
  private static final String DEFAULT_MODE = "any";
  
  String prefix = DEFAULT_PREFIX;
  
  String suffix = DEFAULT_SUFFIX;
  
  String text = null;
  
  String mode = DEFAULT_MODE;
  
  /**
   * Created once per tag instance and reused across runs; clean leaves them in place.
   */
  PatternMatcher matcher = new Perl5Matcher();
  
  PatternCompiler compiler = new Perl5Compiler();

  public HighlightTag() {}
  
  public void setText(String t) {
    // Trimmed so surrounding spaces do not end up in the pattern.
    text = t != null ? t.trim() : null;
  }
  
  public void setMode(String m) {
    // A null mode becomes empty, which computeRegexp handles like the default any-word mode.
    mode = m != null ? m.trim() : "";
  }
  
  public void setPrefix(String p) {
    prefix = p;
  }
  
  public void setSuffix(String s) {
    suffix = s;
  }
  
  void clean() {
    prefix = DEFAULT_PREFIX;
    suffix = DEFAULT_SUFFIX;
    text = null;
    mode = DEFAULT_MODE;
  }
  
  public int doAfterBody() throws JspException {
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    BodyContent bc = getBodyContent();
    try {
      
      // Request attributes are consulted only when the attribute text is empty, and in that case
      // they replace the mode as well.
      if (Util.isEmpty(text)) {
        text = (String) request.getAttribute("hlText");
        setMode((String) request.getAttribute("hlMode"));
      }
      
      // With no search text at all, the body is copied out unchanged.
      if (Util.isEmpty(text)) {
        bc.writeOut(bc.getEnclosingWriter());
        bc.clearBody();
        clean();
        return SKIP_BODY;
      }
      
      String regexp = computeRegexp();
      
      
      Pattern pattern = null;
      try {
        pattern = compiler.compile(regexp, Perl5Compiler.CASE_INSENSITIVE_MASK);
      } catch (MalformedPatternException e) {
        logger.warn("An exception occured while compiling perl5 pattern for highlight ", e);
        // The body is copied out unchanged.
        bc.writeOut(bc.getEnclosingWriter());
        clean();
        return SKIP_BODY;
      }
      // $1 refers to the outer group that every mode wraps around the match; with the default
      // prefix and suffix, cat becomes <span class='highlight'>cat</span>.
      String replacement = prefix + "$1" + suffix;
      
      // SUBSTITUTE_ALL replaces every match in the body, not just the first.
      String html = org.apache.oro.text.regex.Util.substitute(matcher, 
                                                              pattern, 
                                                              new Perl5Substitution(replacement, Perl5Substitution.INTERPOLATE_ALL), 
                                                              bc.getString(),
                                                              org.apache.oro.text.regex.Util.SUBSTITUTE_ALL);
      
      bc.getEnclosingWriter().print(html);
 
      clean();
      
    } catch (Exception e) {
      // Any failure, including errors from the writer, becomes a JspException that carries only
      // the message.
      throw new JspException("HighlightTag: " + e.getMessage());
    }
    
    return SKIP_BODY;
  }

  private String computeRegexp() {
    String regexp;
    
    String trimmed = text.trim();
    // Text wrapped in double quotes forces exact mode and has all its quote characters removed, so
    // the quoted input "red car" is matched as the single phrase red car.
    if (trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
      mode = "exact";
      text = text.replace('"', ' ').trim();
    }
    
    // regexp mode uses the text as a raw pattern with no accent handling and no escaping.
    if (mode.equals("regexp")) {
      // fast track
      regexp = "(" + text + ")";
    } else {
      // remove accents 
      text = Util.unaccentuate(text);

      // exact escapes the text so regex characters match literally; word adds word boundaries at
      // both ends; advanced uses the text unescaped.
      if (mode.equals("exact")) {
        regexp = "(" + Util.escapeRegexp(text, false) + ")";
      } else if (mode.equals("word")) {
        regexp = "(\\b" + Util.escapeRegexp(text, false) + "\\b)";
      } else if (mode.equals("advanced")) {
        regexp = "(" + text + ")";
      } else {
        // Match any of the words
        StringTokenizer stk = new StringTokenizer(text);
        // Default mode: each whitespace-separated token becomes its own alternative anchored at a
        // word boundary, so red car gives ((\bred)|(\bcar)), and group 1 is still the outer group.
        ArrayList<String> l = new ArrayList<String>();
        while(stk.hasMoreTokens()) {
          l.add(Util.escapeRegexp(stk.nextToken(), false));
        }
        regexp = "((\\b" + Util.join(l.iterator(), ")|(\\b") + "))";
      }
      
      // Applied only in the non-regexp modes, to the pattern once it is fully built.
      regexp = Util.unaccentuateRegexp(regexp);
    }
    
    // Do not highlight text inside HTML tags
    regexp += "(?![^<>]*>)";
    // The appended lookahead rejects a match that is followed by characters other than angle
    // brackets and then >, so a word inside <a title='cat'> is left alone.
    return regexp;
  }

}
