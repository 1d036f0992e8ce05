package com.epages.server.config;

/**
 * Settings of an embedded server.
 */
public interface ServerConfiguration {
  String getContextPath();

  String getHost();

  int getPort();

  boolean getSendDateHeader();

  boolean getStopAtShutdown();

  boolean isRequestLoggerEnabled();

  /**
   * @return The logback-access configuration file of the request log.
   */
  String getRequestLogConfigFilename();
}
