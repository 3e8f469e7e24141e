/*
 * Registers and commits a startup-timing statistic for the sync library under module dorado and
 * point init_statistics. init declares seven dimension names and six measures.
 * commitInitStatistics turns one InitStatistics record into bucketed dimensions and timing values.
 * DoradoInitJob calls init before it attaches the listener that calls commitInitStatistics.
 * Records with inconsistent or out-of-range totals are dropped, and network speed is sent as a
 * range label rather than a raw number.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.monitor.init.InitStatistics;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.NetWorkSpeedHelper;

public class InitStatisticsReporter {
    private static final String MONITOR_MODULE = "dorado";
    private static final String MONITOR_POINT = "init_statistics";
    /**
     * These key strings are used both when registering and when committing, so each one names the
     * same dimension or measure in both places.
     */
    private static final String INIT_TYPE = "init_type";
    private static final String NET_TYPE = "net_type";
    private static final String PKG_NUM_KEY = "pkg_num";
    private static final String DEVICE_SCORE_KEY = "device_score";
    private static final String NET_STATE_KEY = "net_state";
    private static final String HAS_DATA_SYNC_KEY = "has_data_sync";
    private static final String PACKAGELIST_TOPIC_VERSION_KEY = "packagelist_topic_version";
    private static final String TOTAL_SYNC_TIME_KEY = "total_sync_time";
    private static final String INIT_REQUEST_TIME_KEY = "init_request_time";
    private static final String FIRST_DATA_SYNC_TIME_KEY = "first_data_sync_time";
    private static final String DATA_SYNC_TIME_KEY = "data_sync_time";
    private static final String DATA_SYNC_NUM_KEY = "data_sync_num";
    private static final String TO_VIEW_TIME_KEY = "to_view_time";

    public static void init() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(INIT_TYPE);
        dimensionSet.addDimension(NET_TYPE);
        dimensionSet.addDimension(PKG_NUM_KEY);
        dimensionSet.addDimension(DEVICE_SCORE_KEY);
        dimensionSet.addDimension(NET_STATE_KEY);
        dimensionSet.addDimension(HAS_DATA_SYNC_KEY);
        dimensionSet.addDimension(PACKAGELIST_TOPIC_VERSION_KEY);

        MeasureSet measureSet = MeasureSet.create();
        // Every measure is registered with a default of 0.0. DATA_SYNC_NUM_KEY holds a count, yet
        // it is registered the same way as the timings.
        Measure totalSyncTime = new Measure(TOTAL_SYNC_TIME_KEY, 0.0);
        Measure initRequestTime = new Measure(INIT_REQUEST_TIME_KEY, 0.0);
        Measure firstSyncTime = new Measure(FIRST_DATA_SYNC_TIME_KEY, 0.0);
        Measure dataSyncTime = new Measure(DATA_SYNC_TIME_KEY, 0.0);
        Measure dataSyncNumTime = new Measure(DATA_SYNC_NUM_KEY, 0.0);
        Measure toViewTime = new Measure(TO_VIEW_TIME_KEY, 0.0);
        measureSet.addMeasure(totalSyncTime);
        measureSet.addMeasure(initRequestTime);
        measureSet.addMeasure(firstSyncTime);
        measureSet.addMeasure(dataSyncTime);
        measureSet.addMeasure(dataSyncNumTime);
        measureSet.addMeasure(toViewTime);
        // Registers the measures and the dimensions together under the same module and point that
        // commitInitStatistics commits to.
        AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
    }

    public static void commitInitStatistics(InitStatistics initStatistics) {
        if (initStatistics == null) return;
        // Drops a record whose total is shorter than the init request plus the first sync; for
        // example, a total of 800 with a request of 500 and a first sync of 400 (sum 900) is
        // discarded.
        if (initStatistics.totalSyncTime < initStatistics.initRequestTime + initStatistics.firstDataSyncTime) {
            return;
        }
        // Keeps only totals above 0 and at most 50 * 1000 = 50000, so a total of 0 or 50001 is
        // discarded.
        if (initStatistics.totalSyncTime <= 0 || initStatistics.totalSyncTime > 50 * 1000) {
            return;
        }
        float deviceScore = com.ali.alihadeviceevaluator.c.cC();
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue(INIT_TYPE, String.valueOf(initStatistics.initType));
        dimensionValues.setValue(NET_TYPE, DroidUtils.obtainNetworkState(MilavanApplication.getInstance()).name());
        // The package count dimension is always sent as an empty value.
        dimensionValues.setValue(PKG_NUM_KEY, "");
        dimensionValues.setValue(DEVICE_SCORE_KEY, scoreRange(deviceScore));
        // The cast drops any fraction before bucketing; for example, 149.9 becomes 149 and falls
        // in the 100~150 range.
        dimensionValues.setValue(NET_STATE_KEY, netSpeedRange((long) NetWorkSpeedHelper.getNetWorkSpeed()));
        dimensionValues.setValue(HAS_DATA_SYNC_KEY, initStatistics.dataSyncNum > 0 ? "true" : "false");

        // The topic version is set only when both the package-list topic model and its topicDO
        // exist; otherwise that dimension is left unset.
        TopicModel packageListTopicModel = TopicManager.getInstance().findTopicModel(CDSSConstantHelper.getDefaultPackageListTopic());
        if (packageListTopicModel != null && packageListTopicModel.topicDO != null) {
            dimensionValues.setValue(PACKAGELIST_TOPIC_VERSION_KEY, packageListTopicModel.topicDO.version);
        }
        MeasureValueSet measureValueSet = MeasureValueSet.create()
                .setValue(TOTAL_SYNC_TIME_KEY, initStatistics.totalSyncTime)
                .setValue(INIT_REQUEST_TIME_KEY, initStatistics.initRequestTime)
                .setValue(DATA_SYNC_NUM_KEY, initStatistics.dataSyncNum)
                .setValue(TO_VIEW_TIME_KEY, initStatistics.toViewTime);
        // The first-sync and data-sync times are set only when they are positive, so zero or
        // negative values are left out rather than sent.
        if (initStatistics.firstDataSyncTime > 0) {
            measureValueSet = measureValueSet.setValue(FIRST_DATA_SYNC_TIME_KEY, initStatistics.firstDataSyncTime);
        }
        if (initStatistics.dataSyncTime > 0) {
            measureValueSet = measureValueSet.setValue(DATA_SYNC_TIME_KEY, initStatistics.dataSyncTime);
        }
        AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, dimensionValues, measureValueSet);
    }

    /**
     * Buckets a score into ten-point ranges with inclusive lower bounds. A score of 39.9 gets the
     * below-40 label, 40 gets 40~50, and 90 or more gets the top label. NaN fails every comparison
     * and also lands in the top label.
     */
    private static String scoreRange(float deviceScore) {
        if (deviceScore < 40) {
            return "40以下";
        } else if (deviceScore < 50) {
            return "40~50";
        } else if (deviceScore < 60) {
            return "50~60";
        } else if (deviceScore < 70) {
            return "60~70";
        } else if (deviceScore < 80) {
            return "70~80";
        } else if (deviceScore < 90) {
            return "80~90";
        } else {
            return "90以上";
        }
    }

    /**
     * Buckets speed into 50-wide ranges up to 200, then 100-wide ranges up to 500, with inclusive
     * lower bounds. For example, 250 gives 200~300, and any negative value gets the lowest label.
     */
    private static String netSpeedRange(long netSpeed) {
        if (netSpeed < 50) {
            return "50以下";
        } else if (netSpeed < 100) {
            return "50~100";
        } else if (netSpeed < 150) {
            return "100~150";
        } else if (netSpeed < 200) {
            return "150~200";
        } else if (netSpeed < 300) {
            return "200~300";
        } else if (netSpeed < 400) {
            return "300~400";
        } else if (netSpeed < 500) {
            return "400~500";
        } else {
            return "500以上";
        }
    }
}
