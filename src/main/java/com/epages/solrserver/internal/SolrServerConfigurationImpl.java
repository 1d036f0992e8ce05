/*
 * Reads the Solr server settings from an injected Commons Configuration, one key per enum
 * constant. As soon as an instance is built, it publishes the master URL and the master/slave
 * switch as JVM system properties. Most getters read the configuration on each call, so later
 * changes to the configuration show up there but not in the system properties. The request log
 * file name is resolved against the config directory.
 */
package com.epages.solrserver.internal;

import com.epages.configuration.IConfigurationProperty;
import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.server.config.ServerConfiguration;
import com.epages.solrserver.SolrServerConfiguration;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Configuration for the solr server.
 */
public class SolrServerConfigurationImpl implements SolrServerConfiguration, ServerConfiguration {
  /**
   * Properties read from the configuration.
   */
  public static enum ConfigurationProperty implements IConfigurationProperty {
    /**
     * Each constant carries the exact key looked up in the configuration, e.g. SOLRSERVER_PORT
     * reads "SolrServer.port".
     */
    SOLRSERVER_CONTEXTPATH("SolrServer.contextPath"),
    SOLRSERVER_HOST("SolrServer.host"),
    SOLRSERVER_PORT("SolrServer.port"),
    SOLRSERVER_WARPATH("SolrServer.warPath"),
    SOLRSERVER_MASTERURL("SolrServer.masterUrl"),
    SOLRSERVER_SLAVE("SolrServer.slave"),
    SOLRSERVER_REQUESTLOGGERENABLED("SolrServer.requestLoggerEnabled"),
    SOLRSERVER_REQUESTLOGCONFIGFILENAME("SolrServer.requestLogConfigFilename"),
    SOLRSERVER_PATHSPEC("SolrServer.pathSpec"),
    SOLRSERVER_DIRECTORIESLISTED("SolrServer.directoriesListed"),
    SOLRSERVER_SENDDATEHEADER("SolrServer.sendDateHeader"),
    SOLRSERVER_STOPATSHUTDOWN("SolrServer.stopAtShutDown"),
    SOLRSERVER_USERNAME("SolrServer.username"),
    SOLRSERVER_PASSWORD("SolrServer.password");

    private final String key;

    private ConfigurationProperty(String key) {
      this.key = key;
    }

    public String getKey() {
      return this.key;
    }
  }

  private final Configuration config;
  private final EPagesJDirConfiguration dirConfig;

  @Inject
  public SolrServerConfigurationImpl(Configuration config, EPagesJDirConfiguration dirConfig) {
    this.config = config;
    this.dirConfig = dirConfig;
    // Runs during construction, so the properties exist once the injector has created this object.
    setMasterSlaveSystemProperties();
  }

  private void setMasterSlaveSystemProperties() {
    // System.setProperty rejects a null value with a NullPointerException, so
    // "SolrServer.masterUrl" must be set for construction to succeed.
    System.setProperty(ConfigurationProperty.SOLRSERVER_MASTERURL.getKey(), getMasterUrl());
    // "enable.master" and "enable.slave" are always set to opposite values: slave=true gives
    // enable.master=false and enable.slave=true.
    System.setProperty("enable.master", Boolean.toString(!isSlave()));
    System.setProperty("enable.slave", Boolean.toString(isSlave()));
  }

  private boolean isSlave() {
    // Commons Configuration getBoolean without a default throws when the key is missing, so
    // "SolrServer.slave" is required; the same holds for the other boolean getters and for
    // getPort.
    return this.config.getBoolean(ConfigurationProperty.SOLRSERVER_SLAVE.getKey());
  }

  public String getHost() {
    return this.config.getString(ConfigurationProperty.SOLRSERVER_HOST.getKey());
  }

  public int getPort() {
    return this.config.getInt(ConfigurationProperty.SOLRSERVER_PORT.getKey());
  }

  @Override
  public String getContextPath() {
    return this.config.getString(ConfigurationProperty.SOLRSERVER_CONTEXTPATH.getKey());
  }

  @Override
  public String getWarPath() {
    return this.config.getString(ConfigurationProperty.SOLRSERVER_WARPATH.getKey());
  }

  @Override
  public String getMasterUrl() {
    return this.config.getString(ConfigurationProperty.SOLRSERVER_MASTERURL.getKey());
  }

  @Override
  public String getUsername() {
    return this.config.getString(ConfigurationProperty.SOLRSERVER_USERNAME.getKey());
  }

  @Override
  public String getPassword() {
    return this.config.getString(ConfigurationProperty.SOLRSERVER_PASSWORD.getKey());
  }

  public boolean getDirectoriesListed() {
    return this.config.getBoolean(ConfigurationProperty.SOLRSERVER_DIRECTORIESLISTED.getKey());
  }

  public boolean getSendDateHeader() {
    return this.config.getBoolean(ConfigurationProperty.SOLRSERVER_SENDDATEHEADER.getKey());
  }

  public boolean getStopAtShutdown() {
    return this.config.getBoolean(ConfigurationProperty.SOLRSERVER_STOPATSHUTDOWN.getKey());
  }

  public boolean isRequestLoggerEnabled() {
    return this.config.getBoolean(ConfigurationProperty.SOLRSERVER_REQUESTLOGGERENABLED.getKey());
  }

  public String getRequestLogConfigFilename() {
    // Joins directory and name with "/": a config dir "/srv/conf" and name "request.xml" give
    // "/srv/conf/request.xml".
    return this.dirConfig.getConfigDir() + "/"
        + this.config.getString(ConfigurationProperty.SOLRSERVER_REQUESTLOGCONFIGFILENAME.getKey());
  }

  public String getPathSpec() {
    return this.config.getString(ConfigurationProperty.SOLRSERVER_PATHSPEC.getKey());
  }

  public String getCurrentVersion() {
    // Uses the "currentVersion" key directly; it has no constant in the enum.
    return this.config.getString("currentVersion");
  }
}
