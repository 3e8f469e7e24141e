/*
 * Carries the per-key traffic counters of TrafficStatsManager across restarts and hands one day's
 * totals to an uploader when the day changes. Construction starts a background recovery.
 * persistTrafficStats starts a background save and is called from TrafficStatsManager.count every
 * PERSIST_TRAFFIC_THRESHOLD requests. The day string kept in the config store marks which day the
 * saved counts belong to. A save that finds an older day resets the counters and uploads them
 * under that day. A recovery that finds an older day uploads the saved file, while a same-day
 * recovery adds the file's counts back into the counters.
 */
package anetwork.channel.traffic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Time;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.MtopUtils;
import mtopsdk.common.util.RemoteConfig;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public class TrafficStatistics {

  private static final String TAG = "ANet.TrafficStatistics";
  private String mDateStr;
  private IUploadTrafficStats uploadStats;
  private Context mContext;
  private static final String STORE_ITEM_DATE_STR = "ITEM_DATE_STR";
  private ConfigStoreManager storeMgr = ConfigStoreManager.getInstance();
  /**
   * Number of requests between saves. It is public and static so that TrafficStatsManager.count
   * can read it, and it is refreshed from RemoteConfig at construction and after each save. It
   * must not be zero, because count takes the request count modulo this value.
   */
  public static int PERSIST_TRAFFIC_THRESHOLD = 30;

  public TrafficStatistics(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("[TrafficStatistics] mContext can not be null.");
    } else {
      // Keeps the application context, not the caller's own context, for the store and file calls.
      mContext = context.getApplicationContext();
      uploadStats = new UTUploadTrafficStats();
      mDateStr = getCurrentDateStr();

      initPersistTrafficThreshold();
      AsyncTrafficTask asyncTrafficTask = new AsyncTrafficTask();
      // Passing false selects recovery in AsyncTrafficTask, and persistTrafficStats passes true.
      asyncTrafficTask.execute(false);
    }
  }

  public void persistTrafficStats() {
    AsyncTrafficTask asyncTrafficTask = new AsyncTrafficTask();
    asyncTrafficTask.execute(true);
  }

  private void persistTrafficStatsTask() {
    TBSdkLog.d(TAG, "[persistTrafficStatsTask] called");
    // Refreshes the day, so a long-running process notices the GMT+8 day change on its next save.
    mDateStr = getCurrentDateStr();
    Map<String, Long> targetMap = new HashMap<String, Long>();
    // Snapshot of the current counters. Counts added after this loop are not part of this save.
    for (Map.Entry<String, TrafficStatsManager.TrafficStatsEntity> entry : TrafficStatsManager.getTrafficStatsMap().entrySet()) {
      targetMap.put(entry.getKey(), entry.getValue().get());
    }
    TrafficStatsDO trafficStatsDO = new TrafficStatsDO();
    trafficStatsDO.bizIdDomainStats = targetMap;

    String strDateStr = storeMgr.getConfigItem(mContext, "MtopConfigStore", "TRAFFIC_STATS_STORE.", STORE_ITEM_DATE_STR);
    // The stored day is older than today, so the counts collected so far belong to it. For
    // example, with stored day D and today D+1, the store is advanced to D+1, the counters are
    // reset, and the snapshot is uploaded tagged D.
    if (StringUtils.isNotBlank(strDateStr) && !strDateStr.equals(mDateStr)) {
      // flush to file
      // this place have some concurrent sync problem , but it's not a big problem
      storeMgr.saveConfigItem(mContext, "MtopConfigStore", "TRAFFIC_STATS_STORE.", STORE_ITEM_DATE_STR, mDateStr);
      TrafficStatsManager.reset();
      trafficStatsDO.setDataStr(strDateStr);
      uploadTrafficStats(trafficStatsDO);
    } else {
      trafficStatsDO.setDataStr(mDateStr);
      // just in first init
      if (StringUtils.isBlank(strDateStr)) {
        storeMgr.saveConfigItem(mContext, "MtopConfigStore", "TRAFFIC_STATS_STORE.", STORE_ITEM_DATE_STR, mDateStr);
      }
    }
    // The file is rewritten on every save. After a day change it holds the uploaded snapshot
    // tagged with the old day, which a same-day recovery then ignores.
    MtopUtils.writeObject(trafficStatsDO, mContext.getFilesDir(), "trafficStats");
    initPersistTrafficThreshold();
  }

  private void recoveryTrafficStatsTask() {
    TBSdkLog.d(TAG, "[recoveryTrafficStatsTask] called");
    String strDateStr = storeMgr.getConfigItem(mContext, "MtopConfigStore", "TRAFFIC_STATS_STORE.", STORE_ITEM_DATE_STR);
    if (!StringUtils.isBlank(strDateStr)) {
      // Records today before reading the file. The upload decision below still uses the day read
      // from the store.
      if (!strDateStr.equals(mDateStr)) {
        storeMgr.saveConfigItem(mContext, "MtopConfigStore", "TRAFFIC_STATS_STORE.", STORE_ITEM_DATE_STR, mDateStr);
      }
      TrafficStatsDO trafficStatsDO = null;
      try {
        trafficStatsDO = (TrafficStatsDO) MtopUtils.readObject(mContext.getFilesDir(), "trafficStats");
      } catch (Exception e) {
        TBSdkLog.e(TAG, "[recoveryTrafficStats] deserialization trafficStatsDO error. ---" + e.toString());
      }
      if (trafficStatsDO != null) {
        if (!strDateStr.equals(mDateStr)) {
          // try to upload
          uploadTrafficStats(trafficStatsDO);
        }
        // recovery trafficStats
        else if (trafficStatsDO.bizIdDomainStats != null && mDateStr.equals(trafficStatsDO.getDataStr())) {
          for (Map.Entry<String, Long> entry : trafficStatsDO.bizIdDomainStats.entrySet()) {
            try {
              // A null count would throw here and be skipped by the catch, leaving the other keys
              // restored.
              TrafficStatsManager.addAndGet(entry.getKey(), entry.getValue().longValue());
            } catch (Exception e) {
            }
          }
        }

      }
    }
  }

  private void uploadTrafficStats(TrafficStatsDO trafficStatsDO) {
    if (uploadStats != null) {
      uploadStats.upload(trafficStatsDO);
    }
  }


  /**
   * Serialized form of the trafficStats file. dataStr is the day the counts belong to.
   */
  static class TrafficStatsDO implements Serializable {

    private static final long serialVersionUID = 826010711592549463L;
    private String dataStr;
    public Map<String, Long> bizIdDomainStats = null;

    public TrafficStatsDO() {
    }

    public String getDataStr() {
      return dataStr;
    }

    public void setDataStr(String dataStr) {
      this.dataStr = dataStr;
    }

    @Override
    public String toString() {
      StringBuilder str = new StringBuilder(128);
      str.append("TrafficStatsDO [");
      str.append(" dateStr=").append(dataStr);
      str.append(", bizIdDomainStats=").append(bizIdDomainStats);
      str.append("]");
      return str.toString();
    }

    /**
     * True only with a non-blank day and at least one counter.
     */
    public boolean isValid() {
      return !StringUtils.isBlank(dataStr) && bizIdDomainStats != null && !bizIdDomainStats.isEmpty();
    }
  }

  interface IUploadTrafficStats {
    void upload(TrafficStatsDO trafficStatsDO);
  }

  /**
   * get the current date str which GMT timezone is +8
   * 
   * @return e.g. 2013-8-24
   */
  private String getCurrentDateStr() {
    // A fixed GMT+8 zone puts the day boundary at the same moment on every device, whatever the
    // device's local zone.
    Time today = new Time("GMT+8");
    today.setToNow();
    // today[Month are from 0 to 11] ,monthStr[from 1 to 12]
    StringBuilder currentStr = new StringBuilder();
    // Month and day are not zero-padded. For example, month index 7 and monthDay 4 give "-8-4".
    currentStr.append(today.year).append("-").append(today.month + 1).append("-").append(today.monthDay);
    return currentStr.toString();
  }

  class AsyncTrafficTask extends AsyncTask<Boolean, Void, Void> {
    @Override
    protected Void doInBackground(Boolean... params) {
      try {
        // An exception from either job is swallowed, so the background task ends without reporting
        // it.
        if (params[0].booleanValue()) {
          persistTrafficStatsTask();
        } else {
          recoveryTrafficStatsTask();
        }
      } catch (Exception e) {
      }
      return null;
    }
  }

  private void initPersistTrafficThreshold() {
    PERSIST_TRAFFIC_THRESHOLD = RemoteConfig.getInstance().persistTrafficThreshold;
  }
}
