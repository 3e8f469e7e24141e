/*
 * Holds the Orange "three_address" entry that fastjson parses: the zip download url, the expected
 * MD5 of the unpacked JSON file, and its version string.
 */
package com.milavan.wireless.components.provider;

import com.android.alibaba.ip.runtime.IpChange;

public class ThreeAddress {
  public static transient volatile IpChange $ipChange;
  public String md5;
  public String url;
  public String version;
}
