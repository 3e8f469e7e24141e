/*
 * Keeps running traffic totals per key in a concurrent map of atomic counters, and counts requests
 * to trigger periodic saves through TrafficStatistics. The first add for a key inserts a counter
 * that holds the delta, and later adds go through that counter's atomic add. reset swaps in a
 * fresh map, and TrafficStatistics reads the current map through getTrafficStatsMap.
 */
package anetwork.channel.traffic;

import anetwork.channel.http.NetworkSdkSetting;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import mtopsdk.common.util.StringUtils;

public final class TrafficStatsManager {

  private static ConcurrentHashMap<String, TrafficStatsEntity> trafficStatsMap = new ConcurrentHashMap<String, TrafficStatsEntity>();

  private static AtomicLong requestCounter = new AtomicLong(0);

  public static long addAndGet(int storeId, int domainId, String xOpApi, long delta) {
    if (!StringUtils.isBlank(xOpApi)) {
      // The key joins the store id, domain id and API string and is lowercased by a helper. A
      // blank API skips counting and just returns delta.
      String bizIdDomain = StringUtils.concatStr2LowerCase(String.valueOf(storeId), String.valueOf(domainId), xOpApi);
      // putIfAbsent returns null when this call inserted the counter, and then delta is already
      // the total. For example, a first add of 100 returns 100, and a second add of 50 returns
      // 150.
      TrafficStatsEntity trafficResult = trafficStatsMap.putIfAbsent(bizIdDomain, new TrafficStatsEntity(delta));
      if (trafficResult != null) {
        delta = trafficResult.addAndGet(delta);
      }
    }
    return delta;
  }


  public static long addAndGet(String bizIdDomain, long delta) {
    if (!StringUtils.isBlank(bizIdDomain)) {
      // Same insert-or-add pattern as above, with a key that is already built. Recovery uses this
      // to restore saved counts.
      TrafficStatsEntity traffic = trafficStatsMap.putIfAbsent(bizIdDomain, new TrafficStatsEntity(delta));
      if (traffic != null) {
        delta = traffic.addAndGet(delta);
      }
    }
    return delta;
  }

  public static void count() {
    long requestCount = requestCounter.incrementAndGet();
    // For example, with a threshold of 30, requests 30, 60 and 90 each start a background save.
    if (requestCount % TrafficStatistics.PERSIST_TRAFFIC_THRESHOLD == 0) {
      // only persist trafficStats
      if (NetworkSdkSetting.trafficStatistics != null) {
        NetworkSdkSetting.trafficStatistics.persistTrafficStats();
      }
    }
  }


  public static void reset() {
    // Replaces the map instead of clearing it, so a snapshot already iterating the old map keeps
    // its entries.
    trafficStatsMap = new ConcurrentHashMap<String, TrafficStatsEntity>();
  }

  public static ConcurrentHashMap<String, TrafficStatsEntity> getTrafficStatsMap() {
    return trafficStatsMap;
  }

  static class TrafficStatsEntity {
    public AtomicLong mSize = null;

    public TrafficStatsEntity(long delt) {
      mSize = new AtomicLong(delt);
    }

    public long addAndGet(long delta) {
      return mSize.addAndGet(delta);
    }

    public void reset() {
      mSize.set(0);
    }

    public long get() {
      return mSize.get();
    }

    public void set(long initValue) {
      mSize.set(initValue);
    }

  }

  private TrafficStatsManager() {

  }

}
