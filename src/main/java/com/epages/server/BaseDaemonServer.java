package com.epages.server;

import org.apache.commons.daemon.Daemon;
import org.apache.commons.daemon.DaemonContext;

/**
 * A server that commons-daemon (jsvc) runs: init, start, stop and destroy.
 */
public abstract class BaseDaemonServer implements Daemon {

  @Override
  public void init(DaemonContext context) throws Exception {
  }

  @Override
  public void stop() throws Exception {
  }

  @Override
  public void destroy() {
  }
}
