/*
 * Runs the real server once for the whole class: main() with no arguments starts it in a thread,
 * main with "stop" ends it, and the tests talk to it over HTTP on localhost:8983. TOKEN makes each
 * run's documents unique, so counts in the shared index see only this run's documents.
 * startInThread, get and status are shared with SolrStartDaemonTest.
 */
package com.epages.solrserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the server as a user does, with conf/solr_server.conf and solr/, and uses it over HTTP.
 */
public class SolrStartTest {
  static final String BASE = "http://localhost:8983/solr";
  /**
   * nanoTime gives a value unlikely to repeat between runs, e.g. run123456789, which serves as
   * both the id prefix and the run field value.
   */
  private static final String TOKEN = "run" + System.nanoTime();
  private static Thread starter;

  @BeforeClass
  public static void start() throws Exception {
    starter = startInThread(() -> {
      SolrStart.main(new String[0]);
      return null;
    });
  }

  @AfterClass
  public static void stop() throws Exception {
    // The stop call must make the blocking main() return; otherwise the join times out after 30
    // seconds and the assertion fails.
    SolrStart.main(new String[] {"stop"});
    starter.join(30000);
    assertFalse("start() returns once the server stops", starter.isAlive());
  }

  @Test
  public void indexesAndSearches() throws Exception {
    String docs = "[{\"id\":\"" + TOKEN + "a\",\"run\":\"" + TOKEN + "\"},{\"id\":\"" + TOKEN + "b\",\"run\":\"" + TOKEN + "\"}]";
    // commit=true makes both documents searchable at once, so the select finds exactly 2.
    assertEquals(200, status("POST", "/collection1/update?commit=true", docs));
    assertTrue(get("/collection1/select?q=run:" + TOKEN).contains("numFound=\"2\""));
  }

  @Test
  public void updateGuardRefusesAllButPost() throws Exception {
    String add = "/collection1/update?commit=true&stream.body=%3Cadd%3E%3Cdoc%3E%3Cfield%20name=%22id%22%3E" + TOKEN
        + "g%3C/field%3E%3Cfield%20name=%22run%22%3E" + TOKEN + "g%3C/field%3E%3C/doc%3E%3C/add%3E";
    for (String method : new String[] {"GET", "HEAD", "PUT", "DELETE"}) {
      // Each method is tried on both update? and update/?, so the guard must also catch the
      // trailing slash; any status of 400 or above counts as refused.
      assertTrue(method, status(method, add, null) >= 400);
      assertTrue(method, status(method, add.replace("update?", "update/?"), null) >= 400);
    }
    // Zero hits show that none of the refused requests added the document.
    assertTrue(get("/collection1/select?q=run:" + TOKEN + "g").contains("numFound=\"0\""));
  }

  @Test
  public void loggerPageShowsLogbackStatus() throws Exception {
    assertEquals(200, status("GET", "/logger", null));
    assertTrue(get("/logger").contains("Status"));
  }

  @Test
  public void requestLogWritesEachRequest() throws Exception {
    get("/collection1/select?q=run:" + TOKEN + "log");
    // The path is relative to the working directory, and the expected line includes the /solr
    // context prefix and status 200.
    String log = new String(Files.readAllBytes(Paths.get("logs/solr-request.log")), StandardCharsets.UTF_8);
    assertTrue(log.contains("\"GET /solr/collection1/select?q=run:" + TOKEN + "log HTTP/1.1\" 200"));
  }

  static Thread startInThread(Callable<?> start) throws Exception {
    Thread thread = new Thread(() -> {
      try {
        start.call();
      } catch (Exception e) {
        // The exception is wrapped because a Runnable cannot throw checked exceptions; it ends
        // only the background thread.
        throw new IllegalStateException(e);
      }
    });
    thread.start();
    // Polls up to 120 times with a 500 ms sleep each, about 60 seconds, until a match-all query
    // answers 200; a connection error only means the port is not open yet.
    for (int i = 0; i < 120; i++) {
      try {
        if (status("GET", "/collection1/select?q=*:*", null) == 200) {
          return thread;
        }
      } catch (IOException e) {
        // not yet listening
      }
      Thread.sleep(500);
    }
    throw new AssertionError("server did not start");
  }

  static String get(String path) throws IOException {
    HttpURLConnection connection = open("GET", path, null);
    try (InputStream in = connection.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  static int status(String method, String path, String body) throws IOException {
    return open(method, path, body).getResponseCode();
  }

  private static HttpURLConnection open(String method, String path, String body) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
    connection.setRequestMethod(method);
    if (body != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    return connection;
  }
}
