/*
 * Static helpers that send a message to android.util.Log at verbose, debug, info, warn or error
 * level. Each message uses either the fixed tag milavan-cdss or a tag the caller passes in. Every
 * method reads $ipChange once first. When it is non-null, the call and its arguments go to
 * ipc$dispatch and the body is skipped, so nothing reaches Log. The level switches are constants
 * set to true, so with no dispatcher each call writes to Log unconditionally.
 */
package com.milavan.wireless.cdss.utils;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * CDSS 自带的简单日志工具类，已废弃
 */
@Deprecated
public class CdssLog {
  // 运行时补丁分发入口
  public static transient volatile IpChange $ipChange;

  /**
   * Tag used by every one-argument overload and by e(message, throwable).
   */
  private final static String DEFAULT_TAG = "milavan-cdss";
  private final static boolean IS_DEBUG = true;

  /**
   * 开启 debug 模式
   */
  public static void openDebugMode() {
    // The field is copied to a local once, so the null check and the dispatch use the same object
    // even if another thread changes $ipChange in between.
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("b9b73df3", new Object[0]);
      return;
    }
    debugEnabled = true;
  }

  /**
   * Volatile, so a value written by openDebugMode on one thread is visible to other threads
   * without locking.
   */
  public static volatile boolean debugEnabled = false;

  // 为了接入的简便性，永远打印所有的 CDSS 日志
  private static final boolean VERBOSE_ENABLED = true;
  private static final boolean DEBUG_LOG_ENABLED = true;
  private static final boolean INFO_ENABLED = true;
  private static final boolean WARN_ENABLED = true;

  public static void v(String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("9b7de87", new Object[] { message });
      return;
    }

    // Constant true, so this branch is taken whenever no dispatcher is installed.
    if(VERBOSE_ENABLED)
      Log.v(DEFAULT_TAG,message);
  }

  public static void v(String tag, String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("625b1491", new Object[] { tag, message });
      return;
    }

    if(VERBOSE_ENABLED)
      Log.v(tag,message);
  }

  public static void d(String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("d23b17f5", new Object[] { message });
      return;
    }

    if(DEBUG_LOG_ENABLED)
      Log.d(DEFAULT_TAG,message);
  }

  public static void d(String tag, String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("7f180e7f", new Object[] { tag, message });
      return;
    }

    if(DEBUG_LOG_ENABLED)
      Log.d(tag,message);
  }

  public static void i(String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("4533163a", new Object[] { message });
      return;
    }

    if(INFO_ENABLED)
      Log.i(DEFAULT_TAG,message);
  }

  public static void i(String tag, String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("3e38e584", new Object[] { tag, message });
      return;
    }

    if(INFO_ENABLED)
      Log.i(tag,message);
  }

  public static void w(String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("53e977c8", new Object[] { message });
      return;
    }

    if(WARN_ENABLED)
      Log.w(DEFAULT_TAG,message);
  }

  public static void w(String tag, String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("eefb3f92", new Object[] { tag, message });
      return;
    }

    if(WARN_ENABLED)
      Log.w(tag,message);
  }

  /**
   * The error overloads have no level switch at all and log whenever no dispatcher is installed.
   */
  public static void e(String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("1c6cb136", new Object[] { message });
      return;
    }

    Log.e(DEFAULT_TAG,message);
  }

  public static void e(String tag, String message) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("bb83980", new Object[] { tag, message });
      return;
    }

    Log.e(tag,message);
  }

  /**
   * The throwable is handed to Log.e, which appends its stack trace to the message.
   */
  public static void e(String message,Throwable throwable) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("9c9407f", new Object[] { message, throwable });
      return;
    }

    Log.e(DEFAULT_TAG,message,throwable);
  }

  public static void e(String tag,String message,Throwable throwable) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("152aaa75", new Object[] { tag, message, throwable });
      return;
    }

    Log.e(tag,message,throwable);
  }

  // 不能被初始化
  private CdssLog() {}
}
