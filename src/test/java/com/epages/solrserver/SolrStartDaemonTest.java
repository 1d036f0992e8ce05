/*
 * Starts one SolrStart in a background thread, stops the server from a second instance, and
 * expects the start thread to end within 30 seconds.
 */
package com.epages.solrserver;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The instance start() and stop() that jsvc calls.
 */
public class SolrStartDaemonTest {

  @Test
  public void instanceStartServesUntilInstanceStop() throws Exception {
    Thread starter = SolrStartTest.startInThread(() -> {
      new SolrStart().start();
      return null;
    });
    new SolrStart().stop();
    starter.join(30000);
    assertFalse(starter.isAlive());
  }
}
