package com.epages.solrserver;

import com.epages.server.config.ServerConfiguration;

/**
 * SolrWebHandler casts the "solr" ServerConfiguration to this type, so its implementation must
 * provide both.
 */
public interface SolrServerConfiguration extends ServerConfiguration {
  /**
   * @return The path to solr.war.
   */
  public String getWarPath();

  /**
   * @return The url of the master solr server.
   */
  String getMasterUrl();

  /**
   * @return The name of the user that SolrLoginService admits.
   */
  String getUsername();

  /**
   * @return The password of that user, plain or prefixed like MD5:.
   */
  String getPassword();
}
