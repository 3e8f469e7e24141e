package com.milavan.wireless.cdss.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.core.TopicManager;

public class VersionUtils {

  // 运行时补丁分发入口
  public static transient volatile IpChange $ipChange;

  /**
   * Compares dot-separated versions segment by segment as integers and returns -1, 0 or 1 as
   * server is lower, equal or higher. For example, "1.10" against "1.9" gives 1, and "1.2" against
   * "1.2.0" gives -1 because the longer one ranks higher. A non-numeric differing segment throws
   * NumberFormatException, and null arguments throw NullPointerException.
   */
  public static int versionCompare(String versionServer, String schemaVersion) {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Number) change.ipc$dispatch("bf5c25fb", new Object[] { versionServer, schemaVersion })).intValue();
    }

    String[] servers = versionServer.split("\\.");
    String[] clients = schemaVersion.split("\\.");
    int i = 0;
    // set index to first non-equal ordinal or length of shortest version string
    while (i < servers.length && i < clients.length && servers[i].equals(clients[i])) {
      i++;
    }
    // compare first non-equal ordinal number
    if (i < servers.length && i < clients.length) {
      int diff = Integer.valueOf(servers[i]).compareTo(Integer.valueOf(clients[i]));
      return Integer.signum(diff);
    } else {
      // the strings are equal or one string is a substring of the other
      // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"  servers - clients
      return Integer.signum(servers.length - clients.length);
    }
  }

  /**
   * True only when TopicManager holds a schema config for the topic.
   */
  public static boolean hasConfig(String topic) {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Boolean) change.ipc$dispatch("4667eefa", new Object[] { topic })).booleanValue();
    }

    return TopicManager.getInstance().getSchemaConfigByTopic(topic) != null;
  }
}
