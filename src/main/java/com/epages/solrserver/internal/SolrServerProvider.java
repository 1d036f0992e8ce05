/*
 * Configures a Solr server: the injector supplies the "solr"-qualified configuration, thread pool,
 * logger context handler and handler collection to the base provider, then passes in the Solr web
 * handler for registration.
 */
package com.epages.solrserver.internal;

import com.epages.server.ServerProvider;
import com.epages.server.config.ServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;
import com.epages.solrserver.SolrWebHandler;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.util.thread.ThreadPool;

public class SolrServerProvider extends ServerProvider {

    @Inject
    public SolrServerProvider(@Named("solr") final ServerConfiguration config, final ThreadPool threadPool, final LoggerContextHandler loggerContextHandler, final HandlerCollection handlers) {
        super(config, threadPool, loggerContextHandler, handlers);
    }

    /**
     * JSR-330 method injection runs after constructor injection, so the base provider is already
     * built when the Solr web handler is handed to it.
     */
    @Inject
    public void register(final SolrWebHandler solrWebHandler) {
        super.registerHandlers(solrWebHandler);
    }

}
