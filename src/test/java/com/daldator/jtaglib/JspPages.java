package com.daldator.jtaglib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Renders the JSP pages of src/test/pages in an embedded Tomcat on a free loopback port. The
 * container finds the TLD on the class path, in target/classes/META-INF, as it would in the jar.
 */
public class JspPages {

  private static int port;

  public static synchronized String render(String path) throws Exception {
    if (port == 0) {
      Tomcat tomcat = new Tomcat();
      tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
      tomcat.setPort(0);
      Connector connector = tomcat.getConnector();
      connector.setProperty("address", "127.0.0.1");
      Context context = tomcat.addWebapp("", new File("src/test/pages").getAbsolutePath());
      ((StandardJarScanner) context.getJarScanner()).setScanAllDirectories(true);
      tomcat.start();
      port = connector.getLocalPort();
    }
    HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0;) {
      out.write(buffer, 0, n);
    }
    String page = out.toString("UTF-8");
    if (connection.getResponseCode() != 200) {
      throw new AssertionError(connection.getResponseCode() + " " + page);
    }
    return page;
  }

  /** The part of the page between the marker <!--name--> and the next marker. */
  public static String section(String page, String name) {
    int start = page.indexOf("<!--" + name + "-->") + name.length() + 7;
    return page.substring(start, page.indexOf("<!--", start)).trim();
  }
}
