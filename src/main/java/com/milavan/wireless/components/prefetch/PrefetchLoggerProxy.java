/*
 * The prefix argument becomes the MilavanLog tag for every level. Each method copies the static
 * $ipChange into a local once, so the check and the dispatch use the same value; a null hook fails
 * the instanceof test and falls through to the logging call.
 */
package com.milavan.wireless.components.prefetch;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cnprefetch.debug.ILoggerProxy;

/**
 * Adapts the prefetch module's ILoggerProxy to MilavanLog, one log level per method. When
 * $ipChange is set, each method hands it the call's arguments and skips its own logging.
 */
public class PrefetchLoggerProxy implements ILoggerProxy {
  public static transient volatile IpChange $ipChange;

  @Override
  public void error(String prefix, String msg, Throwable extraException) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("2c88bb2", new Object[]{this, prefix, msg, extraException});
      return;
    }
    // Only the error level carries a Throwable, and it is passed to MilavanLog.e together with the
    // tag and message.
    MilavanLog.e(prefix, msg, extraException);
  }

  @Override
  public void info(String prefix, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("f161e0c9", new Object[]{this, prefix, msg});
    } else {
      MilavanLog.i(prefix, msg);
    }
  }

  @Override
  public void debug(String prefix, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("9757c96e", new Object[]{this, prefix, msg});
    } else {
      MilavanLog.d(prefix, msg);
    }
  }

  @Override
  public void warning(String prefix, String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("d98c25b7", new Object[]{this, prefix, msg});
    } else {
      // The warning level maps to MilavanLog.w; no level is filtered or renamed here.
      MilavanLog.w(prefix, msg);
    }
  }
}
