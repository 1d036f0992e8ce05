package com.epages.plugin;

import com.google.inject.Module;

/**
 * A Guice module that {@link PluginServiceLoader} finds through META-INF/services.
 */
public interface BasicPlugin extends Module {
}
