/*
 * Measures how long a page's data keeps refreshing after a tracked start, and counts location
 * requests; both are reported through AppMonitor and MonitorManager. beginMonitor opens a list of
 * timestamped beans for each bizType, and doDataRefresh appends to it. Each append schedules
 * endMonitor on the UI thread after mDelayCheckMillis, and endMonitor reports only once no new
 * bean has arrived within that delay, then drops the list. Location START events have their stack
 * recorded and are counted on a TaskManager task through LocationInvokeCounter. Whenever $ipChange
 * is set, each method passes its call to ipc$dispatch and returns that instead of running its
 * body.
 */
package com.milavan.wireless.utils.toast;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.location.monitor.ILocationInvokeMonitor;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 核心业务监控
 */
@Keep
public class CoreBizMonitorMgr implements ILocationInvokeMonitor{

    public transient static volatile IpChange $ipChange;

    private static final String TAG = "CoreBizMonitorMgr";

    /**
     * Built when the class loads, and its constructor runs init, so the config reads and the
     * AppMonitor registration happen at that moment.
     */
    public static final CoreBizMonitorMgr INSTANCE = new CoreBizMonitorMgr();

    private static final long DEFAULT_DELAY_CHECK_MILLIS = 500;
    /**
     * These are the bizType keys passed to beginMonitor and doDataRefresh and reported as the
     * BizType dimension; 4 is used only as the label on location-count reports.
     */
    public static final long BIZ_MAIN_PAGE = 1;
    public static final long BIZ_PICKUP_PAGE = 2;
    public static final long BIZ_LOGISTICS_DETAIL_PAGE = 3;
    public static final long BIZ_LOCATION_INVOKE_COUNT = 4;


    /**
     * Serves both as the quiet period endMonitor waits for and as the delay of every scheduled
     * check; init may replace it from config.
     */
    private long mDelayCheckMillis = DEFAULT_DELAY_CHECK_MILLIS;

    /**
     * Holds one bean per data refresh for each bizType, in arrival order, with index 0 being the
     * beginMonitor call; it is accessed only inside synchronized methods of this object.
     */
    private Map<Long, List<MonitorDataBean>> mMonitorMap = new HashMap<>();

    /**
     * Created lazily on the first counted START event, under the lock of
     * handleLocationInvokeMonitor.
     */
    private LocationInvokeCounter mLocationInvokeCounter;

    public CoreBizMonitorMgr() {
        init();
    }

    private static final String DIMENSION_BIZE_TYPE = "BizType";
    private static final String DIMENSION_DELAY_TIME = "DelayTime";
    private static final String MEASURE_REFRESH_COUNT = "refreshCount";
    private static final String MEASURE_DURATION = "duration";

    private static final String APP_MONITOR_MODULE = "milavan_core_biz";
    private static final String APP_MONITOR_POINT = "milavan_core_biz_monitor_point";

    /**
     * Read from config once in init; when false, init skips registration and beginMonitor and
     * doDataRefresh do nothing, while location counting does not check it.
     */
    private boolean mEnable;


    private boolean isEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            return (Boolean) ipChange.ipc$dispatch("f2312d58", new Object[]{this});
        }
        return mEnable;
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }

        // Only the exact string "true" enables monitoring; "true" is also the default value passed
        // to getConfig.
        mEnable = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("common", "enable_core_biz_monitor", "true"), "true");
        if (!isEnable()) {
            return;
        }

        String delayValueStr = OrangeConfigManager.getInstance().getConfig("common", "core_biz_monitor_delay_mills", "500");
        try {
            // Non-numeric text throws here and leaves the field at its initial 500, while values
            // such as "0" or "-20" parse but are reset to 500 below.
            mDelayCheckMillis = Long.valueOf(delayValueStr);
            if(mDelayCheckMillis <= 0){
                mDelayCheckMillis = DEFAULT_DELAY_CHECK_MILLIS;
            }
        }catch (Throwable e){
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/utils/toast/CoreBizMonitorMgr", "", "init", 0);
            MilavanLog.e(TAG, "DELAY_CHECK_MILLIS value of err=" + e.getMessage());
        }

        // Registers the point with BizType as dimension and duration and refreshCount as measures;
        // endMonitor commits values under these same names.
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(DIMENSION_BIZE_TYPE);

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(MEASURE_DURATION);
        measureSet.addMeasure(MEASURE_REFRESH_COUNT);

        AppMonitor.register(APP_MONITOR_MODULE, APP_MONITOR_POINT, measureSet, dimensionSet);
    }


    @Override
    public void onLocationInvoked(final LocationStatus locationStatus, final Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("8cf672e3", new Object[]{this, locationStatus, params});
            return;
        }
        // Only START is handled. The stack is captured synchronously on the calling thread, so it
        // reflects the caller, while counting and reporting run later on a TaskManager task.
        if (locationStatus == LocationStatus.START) {
            if (params != null) {
                MilavanLog.i(TAG, "onLocationInvoked src=" + params.get("src"));
            } else{
                MilavanLog.i(TAG, "onLocationInvoked params is null");
            }
            StackInfoRecorder.getInstance().record();
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null && ipChange1 instanceof IpChange){
                        ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    handleLocationInvokeMonitor(locationStatus, params);
                }
            });
        }
    }

    /**
     * Synchronized so concurrent tasks increment and compare the count one at a time. Example with
     * a maximum of 50: calls 1 to 50 only log, call 51 reports with locationCount 51 plus the
     * recorded stack if it is non-empty, and calls 52 onward report without a stack.
     */
    private synchronized void handleLocationInvokeMonitor(LocationStatus locationStatus, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("8eb20c10", new Object[]{this, locationStatus, params});
            return;
        }
        if (mLocationInvokeCounter == null) {
            mLocationInvokeCounter = new LocationInvokeCounter();
        }
        int currentCount = mLocationInvokeCounter.increaseLocationInvokeCount();
        MilavanLog.i(TAG, "handleLocationInvokeMonitor, locationStatus=" + locationStatus + ", count=" + currentCount);

        int maxInvokeCount = mLocationInvokeCounter.getMaxLocationInvokeCount();

        if (currentCount > maxInvokeCount) {
            // Copies params so the caller's map is left untouched, and null params yield args
            // holding only the count.
            HashMap<String, String> argsMap = new HashMap<>();
            if (params != null) {
                argsMap.putAll(params);
            }
            argsMap.put("locationCount", "" + currentCount);
            String stackInfo = StackInfoRecorder.getInstance().getStackInfo();
            if (currentCount == mLocationInvokeCounter.getMaxLocationInvokeCount() + 1 && !TextUtils.isEmpty(stackInfo)) {
                argsMap.put("stack", StackInfoRecorder.getInstance().getStackInfo());
            }
            MonitorManager.getInstance().recordNormalWithArgs("CN_Performance", "location_invoke", argsMap,
                    String.valueOf(BIZ_LOCATION_INVOKE_COUNT), "", ""
            );
        }
    }

    /**
     * Starting again for a bizType discards any unfinished list, so the previous session is never
     * reported. The new list gets its first bean from doMonitor, which also schedules the first
     * end check.
     */
    public synchronized void beginMonitor(long bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("9558254c", new Object[]{this, new Long(bizType)});
            return;
        }
        if (!isEnable()) {
            return;
        }
        if (mMonitorMap.containsKey(bizType)) {
            MilavanLog.w(TAG, "beginMonitor has called previous, bizType=" + bizType);
            mMonitorMap.remove(bizType);
        }
        MilavanLog.i(TAG, "beginMonitor bizType=" + bizType );

        mMonitorMap.put(bizType, new ArrayList<MonitorDataBean>());
        doMonitor(bizType);
    }


    /**
     * Has no effect when no list is open for bizType, whether beginMonitor was never called or the
     * list was already reported and removed, because doMonitor returns on a missing list.
     */
    public synchronized void doDataRefresh(long bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("75df7097", new Object[]{this, new Long(bizType)});
            return;
        }
        if (!isEnable()) {
            return;
        }
        doMonitor(bizType);
    }


    /**
     * Every bean added schedules its own check, so several checks can be pending for one bizType;
     * the extra ones find no list after the report and only log.
     */
    private void startCheckHasEnd(final long bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("2f08da36", new Object[]{this, new Long(bizType)});
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange){
                    ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                endMonitor(bizType);
            }
        }, mDelayCheckMillis);
    }

    private synchronized void doMonitor(long bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("13aaf62e", new Object[]{this, new Long(bizType)});
            return;
        }
        List<MonitorDataBean> monitorDataBeanList = mMonitorMap.get(bizType);
        if (monitorDataBeanList == null) {
            MilavanLog.i(TAG, "try doMonitor,but beanlist is null, bizType=" + bizType);
            return;
        }
        MilavanLog.i(TAG, "doMonitor, bizType=" + bizType);
        // The bean stamps the current time on creation, and endMonitor uses that stamp for both
        // the quiet-period test and the duration.
        monitorDataBeanList.add(new MonitorDataBean());
        startCheckHasEnd(bizType);
    }


    /**
     * Runs on the UI thread. Example with a delay of 500: begin at 0 schedules a check at 500, and
     * a refresh at 200 schedules one at 700. At 500 the last stamp is 300 ms old, under 500, so
     * another check is queued for 1000. At 700 the gap is 500, so it reports duration 200 and
     * refreshCount 1 and removes the list, and the check at 1000 finds no list.
     */
    private synchronized void endMonitor(long bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("1a447a7e", new Object[]{this, new Long(bizType)});
            return;
        }
        List<MonitorDataBean> monitorDataBeanList = mMonitorMap.get(bizType);
        if (monitorDataBeanList == null) {
            MilavanLog.w(TAG, "multil endMonitor but monitorDataBeanList is null, bizType=" + bizType);
            return;
        }
        // A list holding only the beginMonitor bean is not reported and stays in the map, so a
        // later doDataRefresh still adds to it and schedules another check.
        if (monitorDataBeanList.size() < 2) {
            MilavanLog.w(TAG, "monitorDataBeanList size() < 2 , bizType=" + bizType);
            return;
        }

        long currentTimeMills = System.currentTimeMillis();
        if (currentTimeMills - monitorDataBeanList.get(monitorDataBeanList.size() - 1).timeStampMills < mDelayCheckMillis) {
            MilavanLog.i(TAG, "try to monitor, but has new update, bizType=" + bizType);
            startCheckHasEnd(bizType);
            return;
        }


        MilavanLog.i(TAG, "begin real monitor, bizType=" + bizType );

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(DIMENSION_BIZE_TYPE, "" + bizType);
        dimensionValueSet.setValue(DIMENSION_DELAY_TIME, "" + mDelayCheckMillis);

        // Measured from beginMonitor to the last refresh, not to this check, so the trailing quiet
        // period is excluded.
        long duration = monitorDataBeanList.get(monitorDataBeanList.size() - 1).timeStampMills - monitorDataBeanList.get(0).timeStampMills;

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(MEASURE_DURATION, duration);
        measureValueSet.setValue(MEASURE_REFRESH_COUNT,monitorDataBeanList.size() - 1);//首次数据刷新不算，所以-1
        AppMonitor.Stat.commit(APP_MONITOR_MODULE, APP_MONITOR_POINT, dimensionValueSet, measureValueSet);

        HashMap<String, String> argsMap = new HashMap<>();

        argsMap.putAll(dimensionValueSet.getMap());
        argsMap.put(MEASURE_DURATION, String.valueOf(duration));
        argsMap.put(MEASURE_REFRESH_COUNT, String.valueOf(monitorDataBeanList.size() - 1));

        MonitorManager.getInstance().recordNormalWithArgs("CN_Performance", "page_core_biz", argsMap,
                String.valueOf(bizType), "", ""
        );

        MilavanLog.e(TAG, "duration=" + duration + " count=" + (monitorDataBeanList.size() - 1) + " bizType=" + bizType + " delayMillis=" + mDelayCheckMillis);

        // Removing the list ends the session, and later refreshes for this bizType are ignored
        // until beginMonitor runs again.
        mMonitorMap.remove(bizType);
    }


    /**
     * A non-static inner class, so each instance holds a reference to the manager; only its
     * creation timestamp is read.
     */
    public class MonitorDataBean{
        public transient volatile static IpChange $ipChange;
        public long timeStampMills = System.currentTimeMillis();
    }





}
