package com.epages.configuration.file;

import java.io.File;

/**
 * The directories of the installation.
 */
public class EPagesJDirConfiguration {

  /**
   * @return The conf folder of the working directory.
   */
  public String getConfigDir() {
    return new File(System.getProperty("user.dir"), "conf").getPath();
  }
}
