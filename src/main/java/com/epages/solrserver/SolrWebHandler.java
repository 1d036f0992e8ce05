/*
 * Jetty web app context for the Solr WAR, configured from SolrServerConfiguration with context
 * path, optional request logging, a Logback status servlet, and the update-method filter.
 */
package com.epages.solrserver;

import ch.qos.logback.classic.ViewStatusMessagesServlet;

import com.epages.server.inject.RequestLogHandlerProvider;

import java.util.EnumSet;

import javax.inject.Inject;
import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.handler.RequestLogHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

public final class SolrWebHandler extends WebAppContext {

    @Inject
    public SolrWebHandler(SolrServerConfiguration config) {
        setContextPath(config.getContextPath());
        setWar(config.getWarPath());
        // A startup failure in the WAR is raised instead of leaving the context unavailable.
        setThrowUnavailableOnStartupException(true);

        RequestLogHandler logger = new RequestLogHandlerProvider(config).get();
        // The provider may yield no log handler; then none is installed.
        if (logger != null) {
            setHandler(logger);
        }

        ServletHolder loggerServletHolder = new ServletHolder("Logback servlet", ViewStatusMessagesServlet.class);
        addServlet(loggerServletHolder, "/logger");

        // Covers every path, but only direct requests, not forwards or includes.
        addFilter(SolrSecurityFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
    }

}
