/*
 * Builds one jetty server in the constructor and returns that same instance from every get() call.
 * Requests flow from the connector into LoggerContextHandler, which wraps the shared
 * HandlerCollection. Subclasses add handlers to that collection through registerHandlers, and
 * handlers added after construction are still reached because the wrapper holds the collection
 * itself.
 */
package com.epages.server;

import com.epages.server.config.ServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;

import javax.inject.Provider;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.util.thread.ThreadPool;

/**
 * Provides a jetty server with one connector, whose handlers run inside the logging context.
 */
public class ServerProvider implements Provider<Server> {
  private final Server server;
  private final HandlerCollection handlers;

  public ServerProvider(ServerConfiguration config, ThreadPool threadPool, LoggerContextHandler loggerContextHandler,
      HandlerCollection handlers) {
    this.handlers = handlers;
    this.server = new Server(threadPool);
    HttpConfiguration httpConfig = new HttpConfiguration();
    httpConfig.setSendDateHeader(config.getSendDateHeader());
    ServerConnector connector = new ServerConnector(server, new HttpConnectionFactory(httpConfig));
    connector.setHost(config.getHost());
    connector.setPort(config.getPort());
    server.addConnector(connector);
    server.setStopAtShutdown(config.getStopAtShutdown());
    // The collection is wrapped before it is set on the server, so every handler in it runs with
    // the MDC values in place.
    loggerContextHandler.setHandler(handlers);
    server.setHandler(loggerContextHandler);
  }

  /**
   * Adds handlers to the handler collection of the server.
   */
  protected void registerHandlers(Handler... newHandlers) {
    for (Handler handler : newHandlers) {
      handlers.addHandler(handler);
    }
  }

  @Override
  public Server get() {
    return server;
  }
}
