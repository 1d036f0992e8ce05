/*
 * Jetty web app context for Solr, taking its context path and war location from the "solr"
 * configuration, which it casts to SolrServerConfiguration.
 */
package com.epages.solrserver.internal;

import com.epages.server.config.ServerConfiguration;
import com.epages.solrserver.SolrServerConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.jetty.webapp.WebAppContext;

public class SolrWebHandler extends WebAppContext {
  @Inject
  public SolrWebHandler(@Named("solr") ServerConfiguration config) {
    setContextPath(config.getContextPath());
    setWar(((SolrServerConfiguration) config).getWarPath());
    setThrowUnavailableOnStartupException(true);
  }
}
