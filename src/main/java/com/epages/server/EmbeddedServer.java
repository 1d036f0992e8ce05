package com.epages.server;

/**
 * A server that runs inside this JVM.
 */
public interface EmbeddedServer {
  /**
   * Starts the server and blocks until it stops.
   */
  void start() throws Exception;

  void stop() throws Exception;
}
