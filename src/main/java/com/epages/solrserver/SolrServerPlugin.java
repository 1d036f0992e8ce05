/*
 * Guice module that loads the Solr config file and binds the Solr configuration, web handler and
 * named Jetty server.
 */
package com.epages.solrserver;

import com.epages.plugin.AbstractPlugin;
import com.epages.server.config.ServerConfiguration;
import com.google.inject.name.Names;

import org.eclipse.jetty.server.Server;

public class SolrServerPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToDefaultConfig("conf/solr_server.conf");
        bind(SolrServerConfiguration.class).to(SolrServerConfigurationImpl.class);
        // The same implementation also serves as the generic server configuration named "solr".
        bind(ServerConfiguration.class).annotatedWith(Names.named("solr")).to(SolrServerConfigurationImpl.class);
        // Eager, so the web context is built when the injector starts.
        bind(SolrWebHandler.class).asEagerSingleton();
        bind(Server.class).annotatedWith(Names.named("solr")).toProvider(SolrServerProvider.class);
    }

}
