/*
 * Replaces the current logback setup with the one in a classpath resource: configure() resets the
 * shared logger context, loads the resource into it, and prints logback's status if anything went
 * wrong.
 */
package com.epages.server.logging;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.util.StatusPrinter;

import org.slf4j.LoggerFactory;

/**
 * Configures logback from a classpath resource.
 */
public class LoggerConfigurator {
  private final String resource;

  public LoggerConfigurator(String resource) {
    this.resource = resource;
  }

  public void configure() {
    LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
    JoranConfigurator configurator = new JoranConfigurator();
    configurator.setContext(context);
    // reset() drops the appenders and loggers set up so far, so only the resource's settings apply
    // afterwards.
    context.reset();
    try {
      configurator.doConfigure(LoggerConfigurator.class.getClassLoader().getResource(resource));
    } catch (JoranException e) {
      // the status printer below reports the error
    }
    StatusPrinter.printInCaseOfErrorsOrWarnings(context);
  }
}
