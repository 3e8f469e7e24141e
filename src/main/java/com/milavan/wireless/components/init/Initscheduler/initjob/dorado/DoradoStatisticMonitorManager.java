/*
 * Registers and reports an app-monitor point that records how a dorado initialization run went.
 * init registers module "dorado", point "init_statistics", with seven dimensions and six measures.
 * reportInitStatistic drops implausible results, then fills those keys from a
 * DoradoInitStatisticResult plus the device score, network type, measured network speed and the
 * package_list_v2 topic version, and commits one stat. Both methods use the same module, point and
 * key strings, so a key added or renamed in one must change in the other.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.dorado;

import com.ali.alihadeviceevaluator.AliHardware;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.monitor.init.DoradoInitStatisticResult;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.NetWorkSpeedHelper;

public class DoradoStatisticMonitorManager {
    /**
     * When this field holds an instance, every method in the class passes its arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These constants name the monitor keys, but init and reportInitStatistic mostly use matching
     * string literals, so editing a constant alone does not rename a key.
     */
    private static final String DATA_SYNC_NUM = "data_sync_num";
    private static final String DATA_SYNC_TIME = "data_sync_time";
    private static final String DEVICE_SCORE = "device_score";
    private static final String FIRST_DATA_SYNC_TIME = "first_data_sync_time";
    private static final String HAS_DATA_SYNC = "has_data_sync";
    private static final String INIT_REQUEST_TIME = "init_request_time";
    private static final String INIT_TYPE = "init_type";
    private static final String MONITOR_MODULE = "dorado";
    private static final String MONITOR_POINT = "init_statistics";
    private static final String NET_STATE = "net_state";
    private static final String NET_TYPE = "net_type";
    private static final String PACKAGELIST_TOPIC_VERSION = "packagelist_topic_version";
    private static final String PKG_NUM = "pkg_num";
    private static final String TOTAL_SYNC_TIME = "total_sync_time";
    private static final String TO_VIEW_TIME = "to_view_time";

    /**
     * Buckets a speed into labelled ranges, each including its lower bound and excluding its upper
     * one: 120 fails j < 50 and j < 100 but passes j < 150, giving "100~150". Anything at 500 or
     * above gets the last label, and negatives get the first.
     */
    private static String bucketNetSpeed(long j) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? j < 50 ? "50以下" : j < 100 ? "50~100" : j < 150 ? "100~150" : j < 200 ? "150~200" : j < 300 ? "200~300" : j < 400 ? "300~400" : j < 500 ? "400~500" : "500以上" : (String) ipChange.ipc$dispatch("7c04f1e5", new Object[]{new Long(j)});
    }

    /**
     * Uses 10-wide buckets from 40 to 90, so 65.5f gives "60~70". A NaN score fails every
     * comparison and falls through to "90以上".
     */
    private static String bucketDeviceScore(float f) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? f < 40.0f ? "40以下" : f < 50.0f ? "40~50" : f < 60.0f ? "50~60" : f < 70.0f ? "60~70" : f < 80.0f ? "70~80" : f < 90.0f ? "80~90" : "90以上" : (String) ipChange.ipc$dispatch("9e03ef95", new Object[]{new Float(f)});
    }

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // These seven dimension keys are the ones reportInitStatistic sets, pkg_num and the
            // topic version included.
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("init_type");
            dimensionSet.addDimension("net_type");
            dimensionSet.addDimension("pkg_num");
            dimensionSet.addDimension("device_score");
            dimensionSet.addDimension("net_state");
            dimensionSet.addDimension("has_data_sync");
            dimensionSet.addDimension(PACKAGELIST_TOPIC_VERSION);
            MeasureSet measureSet = MeasureSet.create();
            // Six measures are registered; reportInitStatistic always sets four of them and sets
            // first_data_sync_time and data_sync_time only when positive.
            Measure measure = new Measure("total_sync_time", Double.valueOf(0.0d));
            Measure measure2 = new Measure("init_request_time", Double.valueOf(0.0d));
            Measure measure3 = new Measure("first_data_sync_time", Double.valueOf(0.0d));
            Measure measure4 = new Measure("data_sync_time", Double.valueOf(0.0d));
            Measure measure5 = new Measure("data_sync_num", Double.valueOf(0.0d));
            Measure measure6 = new Measure(TO_VIEW_TIME, Double.valueOf(0.0d));
            measureSet.addMeasure(measure);
            measureSet.addMeasure(measure2);
            measureSet.addMeasure(measure3);
            measureSet.addMeasure(measure4);
            measureSet.addMeasure(measure5);
            measureSet.addMeasure(measure6);
            // reportInitStatistic commits under this same module and point pair.
            AppMonitor.register("dorado", MONITOR_POINT, measureSet, dimensionSet);
            return;
        }
        ipChange.ipc$dispatch("fede197", new Object[0]);
    }

    public static void reportInitStatistic(DoradoInitStatisticResult doradoInitStatisticResult) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Drops the report when the result is null, when the total is not above zero or is
            // above 50000, or when it is shorter than sequence sync plus first data sync. For
            // example, total 3000, sequence 1200 and data sync 2000 give 3000 < 3200, so nothing
            // is committed.
            if (doradoInitStatisticResult == null || doradoInitStatisticResult.totalTime < doradoInitStatisticResult.sequenceSyncTime + doradoInitStatisticResult.dataSyncTime || doradoInitStatisticResult.totalTime <= 0.0d || doradoInitStatisticResult.totalTime > 50000.0d) {
                return;
            }
            // The raw score is not reported; only its bucket from bucketDeviceScore is.
            float deviceScore = AliHardware.cl();
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue("init_type", String.valueOf(doradoInitStatisticResult.initType));
            // The network type dimension is the enum constant name returned by DroidUtils for the
            // application context.
            dimensionValueSet.setValue("net_type", DroidUtils.obtainNetworkState(MilavanApplication.getInstance()).name());
            dimensionValueSet.setValue("pkg_num", "");
            dimensionValueSet.setValue("device_score", bucketDeviceScore(deviceScore));
            // The speed is cast to long before bucketing, which truncates it: 149.9 becomes 149
            // and lands in "100~150".
            dimensionValueSet.setValue("net_state", bucketNetSpeed((long) NetWorkSpeedHelper.getNetWorkSpeed()));
            // A positive sync count gives "true"; zero or a negative count gives "false".
            dimensionValueSet.setValue("has_data_sync", doradoInitStatisticResult.dataSyncCount > 0 ? "true" : "false");
            // The version dimension is set only when the topic model and its topicDO both exist;
            // otherwise it stays unset in this commit.
            TopicModel topicModel = TopicManager.getInstance().findTopicModel("package_list_v2");
            if (topicModel != null && topicModel.topicDO != null) {
                dimensionValueSet.setValue(PACKAGELIST_TOPIC_VERSION, topicModel.topicDO.version);
            }
            MeasureValueSet measureValueSet = MeasureValueSet.create().setValue("total_sync_time", doradoInitStatisticResult.totalTime).setValue("init_request_time", doradoInitStatisticResult.sequenceSyncTime).setValue("data_sync_num", doradoInitStatisticResult.dataSyncCount).setValue(TO_VIEW_TIME, doradoInitStatisticResult.viewRenderTime);
            // A zero or negative time leaves the measure out of the commit rather than recording
            // 0.
            if (doradoInitStatisticResult.dataSyncTime > 0.0d) {
                measureValueSet = measureValueSet.setValue("first_data_sync_time", doradoInitStatisticResult.dataSyncTime);
            }
            if (doradoInitStatisticResult.dataSyncTotalTime > 0.0d) {
                measureValueSet = measureValueSet.setValue("data_sync_time", doradoInitStatisticResult.dataSyncTotalTime);
            }
            AppMonitor.Stat.commit("dorado", MONITOR_POINT, dimensionValueSet, measureValueSet);
            return;
        }
        ipChange.ipc$dispatch("8d7a01e3", new Object[]{doradoInitStatisticResult});
    }
}
