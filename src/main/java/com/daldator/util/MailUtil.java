package com.daldator.util;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail over SMTP with JavaMail.
 */
public class MailUtil {

  public static final String REVISION = "$Revision: 1 $";

  /**
   * Sends one mail. The address lists are comma-separated, a null contentType sends plain text in
   * UTF-8, a timeout of 0 is none, a port of 0 or less is the default and an empty login sends
   * without authentication.
   */
  public static void sendMail(String from, String to, String cc, String bcc, String subject,
                              String content, String contentType, int timeout, String host,
                              int port, String login, String password) throws MessagingException {
    Properties props = new Properties();
    if (Util.notEmpty(host)) {
      props.put("mail.smtp.host", host);
    }
    if (port > 0) {
      props.put("mail.smtp.port", String.valueOf(port));
    }
    if (timeout > 0) {
      props.put("mail.smtp.connectiontimeout", String.valueOf(timeout));
      props.put("mail.smtp.timeout", String.valueOf(timeout));
    }
    boolean auth = Util.notEmpty(login);
    props.put("mail.smtp.auth", String.valueOf(auth));

    MimeMessage message = new MimeMessage(Session.getInstance(props));
    message.setFrom(new InternetAddress(from));
    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
    if (Util.notEmpty(cc)) {
      message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
    }
    if (Util.notEmpty(bcc)) {
      message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));
    }
    message.setSubject(subject, "UTF-8");
    if (contentType == null) {
      message.setText(content, "UTF-8");
    } else {
      message.setContent(content, contentType);
    }
    if (auth) {
      Transport.send(message, login, password);
    } else {
      Transport.send(message);
    }
  }
}
