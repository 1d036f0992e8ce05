/*
 * Boots the Solr server as a daemon or from the command line: the static block configures logback
 * from "logback-solr.xml" before the logger is fetched, so logging setup comes first. The static
 * start builds a SolrServer through the plugin injector, keeps it in a shared static field and
 * starts it. The static stop uses that field, so it must follow a start in the same JVM. The
 * instance methods forward to the static ones.
 */
package com.epages.solrserver;

import com.epages.plugin.PluginServiceLoader;
import com.epages.server.BaseDaemonServer;
import com.epages.server.EmbeddedServer;
import com.epages.server.logging.LoggerConfigurator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bootstrapping solr server.
 * 
 */
public class SolrStart extends BaseDaemonServer {
  private final static Logger log;
  private static EmbeddedServer server;

  static {
    new LoggerConfigurator("logback-solr.xml").configure();
    log = LoggerFactory.getLogger(SolrStart.class);
  }

  public static void main(String[] argv) throws Exception {
    log.info("calling main()");
    // Only a first argument of exactly "stop" stops; no arguments, null or any other word starts.
    if (argv != null && argv.length > 0 && "stop".equals(argv[0]))
      stop(null);
    else
      start(null);
  }

  public static void start(String[] args) throws Exception {
    log.info("calling start() statically");
    try {
      server = PluginServiceLoader.getBasicInjector().getInstance(SolrServer.class);
      server.start();
    } catch (Exception e) {
      log.error("failed to start solr server", e);
      // A failed creation or start ends the JVM with status -1 rather than rethrowing.
      System.exit(-1);
    }
    log.info("SolrServer stopped");
  }

  public static void stop(String[] args) throws Exception {
    log.info("calling SolrStart.stop() statically");
    server.stop();
  }

  public void start() throws Exception {
    log.info("calling SolrStart.start() non-statically");
    start(null);
  }

  @Override
  public void stop() throws Exception {
    log.info("calling SolrStart.stop() non-statically");
    // The daemon base is stopped before the embedded server.
    super.stop();
    stop(null);
  }

}
