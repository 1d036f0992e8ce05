/*
 * Wraps a jetty server so that start() logs the address, starts the server and blocks the calling
 * thread in join() until the server stops, while stop(), called from another thread, ends that
 * wait.
 */
package com.epages.server;

import com.epages.server.config.ServerConfiguration;

import org.eclipse.jetty.server.Server;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An embedded server that runs a jetty server.
 */
public class BaseEmbeddedServer implements EmbeddedServer {
  private static final Logger log = LoggerFactory.getLogger(BaseEmbeddedServer.class);

  private final Server server;
  private final ServerConfiguration conf;

  public BaseEmbeddedServer(Server server, ServerConfiguration conf) {
    this.server = server;
    this.conf = conf;
  }

  @Override
  public void start() throws Exception {
    // The URL is built only for the log; the address actually bound comes from the server's
    // connector.
    log.info("starting server at http://{}:{}{}", conf.getHost(), conf.getPort(), conf.getContextPath());
    server.start();
    server.join();
  }

  @Override
  public void stop() throws Exception {
    log.info("stopping server");
    server.stop();
  }
}
