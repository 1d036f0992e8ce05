package com.epages.plugin;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import javax.inject.Named;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.util.thread.ThreadPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the injector of every registered {@link BasicPlugin}.
 */
public final class PluginServiceLoader {
  private static final Logger log = LoggerFactory.getLogger(PluginServiceLoader.class);

  private PluginServiceLoader() {
  }

  /**
   * @return An injector of all plugins that the service loader finds, plus the bindings that the
   *         framework provides to them.
   */
  public static Injector getBasicInjector() {
    List<Module> modules = new ArrayList<Module>();
    for (BasicPlugin plugin : ServiceLoader.load(BasicPlugin.class)) {
      log.info("loading plugin {}", plugin.getClass().getName());
      modules.add(plugin);
    }
    modules.add(new FrameworkModule());
    return Guice.createInjector(modules);
  }

  private static final class FrameworkModule extends AbstractModule {
    @Override
    protected void configure() {
      bind(ThreadPool.class).to(QueuedThreadPool.class);
    }

    /**
     * The plain configuration combines every "default" configuration that the plugins add.
     */
    @Provides
    @Singleton
    Configuration configuration(@Named("default") Set<Configuration> configs) {
      CompositeConfiguration composite = new CompositeConfiguration();
      for (Configuration config : configs) {
        composite.addConfiguration(config);
      }
      return composite;
    }
  }
}
