/*
 * Wraps the next handler so that log lines written while a request is handled carry its remote
 * address and URI in the slf4j MDC, under the two public keys.
 */
package com.epages.server.handler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.slf4j.MDC;

/**
 * Puts the remote address and the URI of the request into the logging context while it is handled.
 */
public class LoggerContextHandler extends HandlerWrapper {
  public static final String REMOTE_ADDR = "remoteAddr";
  public static final String REQUEST_URI = "requestURI";

  @Override
  public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    MDC.put(REMOTE_ADDR, request.getRemoteAddr());
    MDC.put(REQUEST_URI, request.getRequestURI());
    // The finally block clears both keys even when a handler throws, because pool threads are
    // reused and a leftover value would tag the next request's logs.
    try {
      super.handle(target, baseRequest, request, response);
    } finally {
      MDC.remove(REMOTE_ADDR);
      MDC.remove(REQUEST_URI);
    }
  }
}
