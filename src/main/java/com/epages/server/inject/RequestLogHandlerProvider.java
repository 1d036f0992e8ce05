/*
 * Builds a logback-access request log handler from the server configuration, and builds a new one
 * on each get() call.
 */
package com.epages.server.inject;

import ch.qos.logback.access.jetty.RequestLogImpl;

import com.epages.server.config.ServerConfiguration;

import javax.inject.Provider;

import org.eclipse.jetty.server.handler.RequestLogHandler;

/**
 * Provides the request log handler, or null when the request logger is disabled.
 */
public class RequestLogHandlerProvider implements Provider<RequestLogHandler> {
  private final ServerConfiguration config;

  public RequestLogHandlerProvider(ServerConfiguration config) {
    this.config = config;
  }

  @Override
  public RequestLogHandler get() {
    // With the logger disabled, get() returns null, builds nothing and never reads the config file
    // name.
    if (!config.isRequestLoggerEnabled()) {
      return null;
    }
    RequestLogImpl requestLog = new RequestLogImpl();
    requestLog.setFileName(config.getRequestLogConfigFilename());
    // Quiet mode keeps logback-access from printing its own status messages when it starts.
    requestLog.setQuiet(true);
    RequestLogHandler handler = new RequestLogHandler();
    handler.setRequestLog(requestLog);
    return handler;
  }
}
