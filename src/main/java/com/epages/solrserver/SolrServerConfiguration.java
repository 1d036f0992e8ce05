package com.epages.solrserver;

/**
 * SolrWebHandler casts the "solr" ServerConfiguration to this type, so its implementation must
 * provide both.
 */
public interface SolrServerConfiguration {
  /**
   * @return The path to solr.war.
   */
  public String getWarPath();

  /**
   * @return The url of the master solr server.
   */
  String getMasterUrl();
}
