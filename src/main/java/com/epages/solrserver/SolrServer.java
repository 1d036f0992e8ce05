package com.epages.solrserver;

import com.epages.server.BaseEmbeddedServer;
import com.epages.server.config.ServerConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.jetty.server.Server;

/**
 * Solr Server writen in jetty injection style.
 * 
 */
public class SolrServer extends BaseEmbeddedServer {

  /**
   * Both dependencies must be bound under the name "solr". The jetty.home default is JVM-wide and
   * never overrides a value that is already set.
   */
  @Inject
  public SolrServer(@Named("solr") Server server, @Named("solr") ServerConfiguration conf) {
    super(server, conf);
    // default jetty.home to the working directory if it is not set
    if (System.getProperty("jetty.home") == null) {
      System.setProperty("jetty.home", "./");
    }
  }

}
