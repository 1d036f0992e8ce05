/*
 * Drives SolrSecurityFilter with proxy requests that answer only the method, servlet path and path
 * info, and counts each call that reaches the chain; a refused call surfaces as
 * UnavailableException. It also checks that a handler built with the request logger off is not
 * wrapped in a RequestLogHandler.
 */
package com.epages.solrserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.epages.solrserver.internal.SolrServerConfigurationImplTest;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.handler.RequestLogHandler;
import org.junit.Test;

public class SolrSecurityFilterTest {
  private final SolrSecurityFilter filter = new SolrSecurityFilter();
  private final AtomicInteger passed = new AtomicInteger();

  private void filter(String method, String servletPath, String pathInfo) throws Exception {
    // Every other request method returns null, so the filter can go only by these three values;
    // the response it gets is null.
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {HttpServletRequest.class}, (proxy, m, args) -> m.getName().equals("getMethod") ? method
            : m.getName().equals("getServletPath") ? servletPath : m.getName().equals("getPathInfo") ? pathInfo : null);
    filter.doFilter(request, null, (req, res) -> passed.incrementAndGet());
  }

  private void assertRefused(String method, String servletPath, String pathInfo) throws Exception {
    try {
      filter(method, servletPath, pathInfo);
      fail(method + " " + servletPath + pathInfo + " passed");
    } catch (UnavailableException e) {
      // refused
    }
  }

  @Test
  public void refusesAllButPostOnUpdatePaths() throws Exception {
    assertRefused("GET", "/collection1/update", null);
    assertRefused("GET", "/collection1/update//", null);
    // The servlet path and path info are combined, so /collection1 plus /update/ still counts as
    // an update path, as does a path given only in pathInfo.
    assertRefused("PUT", "/collection1", "/update/");
    assertRefused("DELETE", null, "/collection1/update");
    // The method check is case-sensitive: lowercase post is refused.
    assertRefused("post", "/collection1/update", null);
    assertEquals(0, passed.get());

    filter("POST", "/collection1/update/", null);
    filter("GET", "/collection1/select", null);
    // /updates is a different path segment, not an update path, so this GET passes.
    filter("GET", "/collection1/updates", null);
    filter("GET", "/", null);
    filter("GET", null, null);
    assertEquals(5, passed.get());
  }

  @Test
  public void noRequestLogWhenDisabled() {
    SolrWebHandler handler = new SolrWebHandler(SolrServerConfigurationImplTest.configuration(false, false));
    assertFalse(handler.getHandler() instanceof RequestLogHandler);
  }
}
