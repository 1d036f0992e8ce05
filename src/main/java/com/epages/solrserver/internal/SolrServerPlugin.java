/*
 * Guice module that wires the Solr server together. It adds the settings loaded from
 * conf/solr_server.conf to the "default" configuration set. It binds the "solr"
 * ServerConfiguration and SolrServerConfiguration to one singleton SolrServerConfigurationImpl, a
 * shared HandlerList, an eagerly built SolrWebHandler and a provider-made Jetty Server.
 */
package com.epages.solrserver.internal;

import com.epages.configuration.EPJConfigProvider;
import com.epages.plugin.BasicPlugin;
import com.epages.server.config.ServerConfiguration;
import com.epages.solrserver.SolrServerConfiguration;
import com.epages.solrserver.SolrWebHandler;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerList;

/**
 * Plugin entry point to the solrserver for the guice injection.
 */
public class SolrServerPlugin extends AbstractModule implements BasicPlugin {

  @Override
  protected void configure() {
    Multibinder<Configuration> configBinder = Multibinder.newSetBinder(binder(), Configuration.class, Names.named("default"));
    configBinder.addBinding().toProvider(ConfigFileProvider.class);

    bind(ServerConfiguration.class).annotatedWith(Names.named("solr")).to(SolrServerConfigurationImpl.class).in(Scopes.SINGLETON);
    bind(SolrServerConfiguration.class).to(SolrServerConfigurationImpl.class);
    // Making the implementation itself a singleton lets both interface bindings share one
    // instance.
    bind(SolrServerConfigurationImpl.class).in(Scopes.SINGLETON);
    
    bind(HandlerList.class).annotatedWith(Names.named("solr")).toInstance(new HandlerList());
    // Eager, so the web app context and the configuration it reads are built when the injector is
    // created.
    bind(SolrWebHandler.class).asEagerSingleton();
    bind(Server.class).annotatedWith(Names.named("solr")).toProvider(SolrServerProvider.class);
  }

  static class ConfigFileProvider extends EPJConfigProvider {
    @Override
    public Configuration get() {
      return getConfigURI("conf/solr_server.conf");
    }
  }
}
