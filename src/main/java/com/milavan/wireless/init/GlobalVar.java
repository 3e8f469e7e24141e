/*
 * Process-wide mutable settings; getEnvValue reads mode.
 */
package com.milavan.wireless.init;

public class GlobalVar {

  public static String TTID = "";
  public static String appKey = "";
  public static String mode = "";
}
