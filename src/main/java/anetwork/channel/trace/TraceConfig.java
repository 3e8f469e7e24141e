/*
 * Holds process-wide switches and host sets that decide which requests are traced and which are
 * colored. All state lives in static fields, so the lazily created singleton is only a handle, and
 * its setters return it for chaining. Hosts are stored lowercased and matched lowercased, so
 * matching ignores case. Turning a switch off clears its host set, while turning it on keeps any
 * hosts already added.
 */
package anetwork.channel.trace;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public class TraceConfig {

  private static final String TAG = "ANet.TraceConfig";

  private static volatile TraceConfig traceConfig = null;

  private static boolean traceOpen = false;
  private static boolean colorOpen = false;
  /**
   * Plain HashSets with no locking. The getters below return these same sets, not copies.
   */
  private static Set<String> traceHosts = new HashSet<String>();
  private static Set<String> colorHosts = new HashSet<String>();

  private TraceConfig() {
  }

  /**
   * double check
   */
  public static TraceConfig getInstance() {
    // The volatile field plus a second null check under the class lock means only one instance is
    // ever published.
    if (traceConfig == null) {
      synchronized (TraceConfig.class) {
        if (traceConfig == null) {
          traceConfig = new TraceConfig();
        }
      }
    }
    return traceConfig;
  }

  public boolean isTraceOpen() {
    return traceOpen;
  }

  public TraceConfig setTraceOpen(boolean traceOpen) {
    TraceConfig.traceOpen = traceOpen;
    if (!traceOpen) {
      TraceConfig.traceHosts.clear();
    }
    TBSdkLog.d(TAG, "[setTraceOpen] traceOpen=" + traceOpen);
    return this;
  }

  public boolean isColorOpen() {
    return colorOpen;
  }

  public TraceConfig setColorOpen(boolean colorOpen) {
    TraceConfig.colorOpen = colorOpen;
    if (!colorOpen) {
      TraceConfig.colorHosts.clear();
    }
    TBSdkLog.d(TAG, "[setColorOpen] colorOpen=" + colorOpen);
    return this;
  }

  public Set<String> getTraceHosts() {
    return TraceConfig.traceHosts;
  }

  public Set<String> getColorHosts() {
    return TraceConfig.colorHosts;
  }

  public TraceConfig setColorHosts(Set<String> hosts) {
    if (hosts != null) {
      // Adds to the existing set instead of replacing it. Blank entries are skipped, and a null
      // argument changes nothing.
      for (String host : hosts) {
        if (StringUtils.isNotBlank(host)) {
          TraceConfig.colorHosts.add(host.toLowerCase());
        }
      }
      TBSdkLog.d(TAG, "[setColorHosts] colorHosts=" + hosts);
    }
    return this;
  }

  public TraceConfig setTraceHosts(Set<String> hosts) {
    if (hosts != null) {
      for (String host : hosts) {
        if (StringUtils.isNotBlank(host)) {
          // Lowercased here so that isMatchTraceHost, which lowercases its argument, finds it.
          TraceConfig.traceHosts.add(host.toLowerCase());
        }
      }
      TBSdkLog.d(TAG, "[setTraceHosts] traceHosts=" + hosts);
    }
    return this;
  }

  public boolean isMatchColorHost(String host) {
    // Returns false for a blank host or an empty set. Otherwise it looks up the lowercased host.
    return StringUtils.isNotBlank(host) && !TraceConfig.colorHosts.isEmpty() ? TraceConfig.colorHosts.contains(host.toLowerCase()) : false;
  }

  public boolean isMatchTraceHost(String host) {
    return StringUtils.isNotBlank(host) && !TraceConfig.traceHosts.isEmpty() ? TraceConfig.traceHosts.contains(host.toLowerCase()) : false;
  }

}
