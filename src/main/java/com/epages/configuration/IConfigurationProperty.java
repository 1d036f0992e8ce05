package com.epages.configuration;

/**
 * A property that is read from a configuration under its key.
 */
public interface IConfigurationProperty {
  /**
   * @return The key of the property.
   */
  String getKey();
}
