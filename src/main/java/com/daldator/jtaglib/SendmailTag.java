/*
 * Sends one mail message through MailUtil using the tag attributes. The body text comes from the
 * content attribute or, when that is null, from the evaluated tag body. Missing host, port, login
 * and password are filled from the mail.smtp system properties. Validation and send failures do
 * not throw; instead a message key is set as errorKey in page scope. Every exit calls clean except
 * the one that defers to the body, and doAfterBody calls it there.
 */
package com.daldator.jtaglib;

import com.daldator.util.MailUtil;
import com.daldator.util.Util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class SendmailTag extends BodyTagSupport {

  public static final  String REVISION = "$Revision: 27752 $";

  private static final Logger logger = Logger.getLogger(SendmailTag.class);

  String to          = null;
  String cc          = null;
  String bcc         = null;
  String from        = null;
  String subject     = null;
  String content     = null;
  String host        = null;
  String login       = null;
  String password    = null;
  int    port        = -1;
  
  public SendmailTag() {}

  public void setTo(String s) {
    to = s;
  }

  public void setCc(String s) {
    cc = s;
  }

  public void setBcc(String s) {
    bcc = s;
  }

  public void setFrom(String s) {
    from = s;
  }

  public void setSubject(String s) {
    subject = s;
  }

  public void setContent(String s) {
    content = s;
  }

  public void setHost(String s) {
    host = s;
  }

  public void setPort(int port) {
    this.port = port;
  }

  protected void clean() {
    to = null;
    cc = null;
    bcc = null;
    from = null;
    subject = null;
    content = null;
    host = null;
    login = null;
    password = null;
    port = -1;
  }
  
  public int doStartTag() throws JspException {
    if (host == null) {
      host = Util.getString(System.getProperty("mail.smtp.host"), "");
    }
    // Without a port (-1, or 0), the mail.smtp.port property is used, falling back to 25.
    if (port <= 0) {
      port = Util.toInt(System.getProperty("mail.smtp.port"), 25);
    }
    if (login == null) {
      login = Util.getString(System.getProperty("mail.smtp.login"), "");
    }
    if (password == null) {
      password = Util.getString(System.getProperty("mail.smtp.password"), "");
    }
    
    // Checks run in the order to, from, subject, and only the first missing field is reported;
    // with both to and from empty, only tag.sendmail.empty-to-field is set.
    if (to == null || to.length() == 0) {
      pageContext.setAttribute("errorKey", "tag.sendmail.empty-to-field");
      clean();
      return SKIP_BODY;
    }

    if (from == null || from.length() == 0) {
      pageContext.setAttribute("errorKey", "tag.sendmail.empty-from-field");
      clean();
      return SKIP_BODY;
    }

    if (subject == null || subject.length() == 0) {
      pageContext.setAttribute("errorKey", "tag.sendmail.empty-subject-field");
      clean();
      return SKIP_BODY;
    }

    // Only null content defers the send to doAfterBody; an empty string is sent as an empty
    // message body.
    if (content == null) {
      // The body is buffered so its text can be read back as a string instead of being written to
      // the page.
      return EVAL_BODY_BUFFERED;
    }

    try {
      MailUtil.sendMail(from, to, cc, bcc, subject, content, null, 0, host, port, login, password);
    } catch (Exception e) {
      logger.warn("An exception occured while sending message", e);
      // The failure is logged and flagged for the page, but the tag still finishes normally.
      pageContext.setAttribute("errorKey", "tag.sendmail.messaging-exception");
    }
    
    clean();
    return SKIP_BODY;
  }

  public int doAfterBody() throws JspException {
    // Host, port and credentials were already resolved in doStartTag, which skipped clean on this
    // path.
    content = getBodyContent().getString();

    try {
      MailUtil.sendMail(from, to, cc, bcc, subject, content, null, 0, host, port, login, password);
    } catch (Exception e) {
      logger.warn("An exception occured while sending message", e);
      pageContext.setAttribute("errorKey", "tag.sendmail.messaging-exception");
    }
    
    clean();
    // The body is evaluated once, and its text is mailed instead of printed.
    return SKIP_BODY;
  }
}
