package anetwork.channel.traffic;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * Uploads one day's traffic counters as a custom user-track event: the date and one property per
 * bizId/domain key with its byte count.
 */
class UTUploadTrafficStats implements TrafficStatistics.IUploadTrafficStats {

  @Override
  public void upload(TrafficStatistics.TrafficStatsDO trafficStatsDO) {
    if (trafficStatsDO == null || !trafficStatsDO.isValid()) {
      return;
    }
    UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("TrafficStats");
    builder.setProperty("date", trafficStatsDO.getDataStr());
    for (Map.Entry<String, Long> entry : trafficStatsDO.bizIdDomainStats.entrySet()) {
      builder.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
    }
    UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
  }
}
