/*
 * Reads the Solr server settings from a commons-configuration source using keys prefixed by the
 * application name, and at construction publishes the master URL and master/slave switches as JVM
 * system properties.
 */
package com.epages.solrserver;

import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.server.config.AbstractBaseServerConfiguration;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

final class SolrServerConfigurationImpl extends AbstractBaseServerConfiguration implements SolrServerConfiguration {
    private static final String SERVER_WARPATH = "Server.warPath";
    private static final String SERVER_MASTERURL = "Server.masterUrl";
    private static final String SERVER_SLAVE = "Server.slave";
    private static final String SERVER_USERNAME = "Server.username";
    private static final String SERVER_PASSWORD = "Server.password";
    
    private final Configuration config;
    
    @Inject
    public SolrServerConfigurationImpl(Configuration config, EPagesJDirConfiguration dirConfig) {
        super(config, dirConfig);
        this.config = config;
        // Runs during construction, so the properties exist as soon as the injector creates this
        // object, before anything else can use them.
        setMasterSlaveSystemProperties();
    }
    
    private void setMasterSlaveSystemProperties() {
        // System.setProperty rejects a null value, so a missing master URL makes construction
        // fail.
        System.setProperty("SolrServer.masterUrl", getMasterUrl());
        // The two flags are always opposite: exactly one of master or slave is enabled.
        System.setProperty("enable.master", Boolean.toString(!isSlave()));
        System.setProperty("enable.slave", Boolean.toString(isSlave()));
    }

    private boolean isSlave() {
        // Read as a primitive boolean without a default, so the key must be present.
        return config.getBoolean(getAppName() + SERVER_SLAVE);
    }
    
    @Override
    public String getWarPath() {
        return config.getString(getAppName() + SERVER_WARPATH);
    }
    
    @Override
    public String getMasterUrl() {
        return config.getString(getAppName() + SERVER_MASTERURL);
    }

    @Override
    public String getUsername() {
        return config.getString(getAppName() + SERVER_USERNAME);
    }

    @Override
    public String getPassword() {
        return config.getString(getAppName() + SERVER_PASSWORD);
    }

    /**
     * Prefix for every key, giving for example "SolrServer.warPath".
     */
    protected String getAppName() {
        return "Solr";
    }
}
