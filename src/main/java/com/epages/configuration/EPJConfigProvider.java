package com.epages.configuration;

import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Provides a configuration read from a properties file.
 */
public abstract class EPJConfigProvider implements Provider<Configuration> {

  /**
   * @param path The properties file, relative to the working directory.
   * @return The configuration of that file.
   */
  protected Configuration getConfigURI(String path) {
    try {
      return new PropertiesConfiguration(path);
    } catch (ConfigurationException e) {
      throw new IllegalStateException("cannot read configuration " + path, e);
    }
  }
}
