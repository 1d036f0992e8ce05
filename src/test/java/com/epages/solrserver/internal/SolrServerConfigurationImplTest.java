/*
 * Builds SolrServerConfigurationImpl from an in-memory configuration and checks the side effects
 * of construction: the system properties for master or slave replication, and the conf-folder path
 * of the request log file.
 */
package com.epages.solrserver.internal;

import static org.junit.Assert.assertEquals;

import com.epages.configuration.file.EPagesJDirConfiguration;

import java.io.File;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.Test;

public class SolrServerConfigurationImplTest {

  /**
   * Shared factory, also used by SolrSecurityFilterTest; only the slave flag and the request
   * logger flag vary, and the other keys stay fixed.
   */
  public static SolrServerConfigurationImpl configuration(boolean slave, boolean requestLoggerEnabled) {
    BaseConfiguration config = new BaseConfiguration();
    config.addProperty("SolrServer.slave", slave);
    config.addProperty("SolrServer.masterUrl", "http://localhost:8983/solr/collection1");
    config.addProperty("SolrServer.requestLoggerEnabled", requestLoggerEnabled);
    config.addProperty("SolrServer.requestLogConfigFilename", "access.xml");
    config.addProperty("SolrServer.contextPath", "/solr");
    config.addProperty("SolrServer.warPath", "target/lib/solr.war");
    return new SolrServerConfigurationImpl(config, new EPagesJDirConfiguration());
  }

  @Test
  public void setsMasterSlaveSystemProperties() {
    configuration(true, false);
    assertEquals("false", System.getProperty("enable.master"));
    assertEquals("true", System.getProperty("enable.slave"));
    assertEquals("http://localhost:8983/solr/collection1", System.getProperty("SolrServer.masterUrl"));

    // System properties are JVM-wide, so this second construction must overwrite the first:
    // slave=false gives enable.master true and enable.slave false.
    configuration(false, false);
    assertEquals("true", System.getProperty("enable.master"));
    assertEquals("false", System.getProperty("enable.slave"));
  }

  @Test
  public void requestLogConfigFileIsInTheConfFolder() {
    // The relative name access.xml resolves against the conf folder of the working directory, the
    // folder EPagesJDirConfiguration returns.
    assertEquals(new File("conf", "access.xml").getAbsolutePath(), configuration(false, true).getRequestLogConfigFilename());
  }
}
