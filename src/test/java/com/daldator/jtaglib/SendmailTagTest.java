/*
 * Tests sendmail.jsp against a local GreenMail SMTP server on a free port, with the host and port
 * passed through system properties. The page prints its error key in brackets, so "[]" means
 * success.
 */
package com.daldator.jtaglib;

import static com.daldator.jtaglib.JspPages.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class SendmailTagTest {

  private static int freePort() throws Exception {
    // Port 0 lets the system pick an unused port, and the socket is closed so that the server can
    // bind it.
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    return socket.getLocalPort();
  }

  /** The tags of the page give no host or port: they come from these properties. */
  private static void pointAt(int port) {
    System.setProperty("mail.smtp.host", "127.0.0.1");
    System.setProperty("mail.smtp.port", String.valueOf(port));
  }

  @Test
  public void sendsFromTheAttributesAndFromTheBody() throws Exception {
    int port = freePort();
    GreenMail server = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    server.start();
    try {
      pointAt(port);
      assertTrue(render("sendmail.jsp?to=to@to.test").contains("[]"));
      // The mail from the attributes reaches to, cc and bcc, the one from the body to alone.
      String bodies = "";
      for (MimeMessage message : server.getReceivedMessages()) {
        bodies += GreenMailUtil.getBody(message).trim() + ";";
      }
      assertEquals(4, server.getReceivedMessages().length);
      // A split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
      // number of matches: 3.
      assertEquals(3, bodies.split("Sent from the attributes;", -1).length - 1);
      assertTrue(bodies.contains("Sent from the body;"));
    } finally {
      server.stop();
    }
  }

  @Test
  public void reportsFailuresInErrorKey() throws Exception {
    // Nothing listens on this fresh port, so a send with a to address fails with the messaging
    // key.
    pointAt(freePort());
    assertTrue(render("sendmail.jsp").contains("[tag.sendmail.empty-to-field]"));
    assertTrue(render("sendmail.jsp?to=to@to.test").contains("[tag.sendmail.messaging-exception]"));
  }
}
