/*
 * Times the startup of a logistic detail page and reports it once per page lifecycle. Each
 * lifecycle hook stores a SystemClock.elapsedRealtime() stamp under a stage key in monitorMap
 * through recordStage, which on its first use in a cycle also builds the dimension and measure
 * schema. pageUIDrawFinishTime closes the cycle: it turns pairs of stamps into six durations,
 * gathers dimensions, caller extras and component versions, and sends them through MonitorManager.
 * It then clears the stamps and disables recording until pageOnCreateTime or cleanDataInLifeCycle.
 * The durations assume the order onCreate, request start, request callback, JS invoke, JS
 * callback, draw finish.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.monitor.BaseMonitor;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.ui.view.preload.LogisticDetailPreLoadManager;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.service.StarUpMonitorService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarUpMonitorImpl extends BaseMonitor implements StarUpMonitorService {
    /**
     * Module and point names under which initMonitor declares the measures and dimensions.
     */
    private static final String MONITOR_POINT = "init_all_stage";
    private static final String MONITOR_MODULE = "LogisticDetailMonitor";
    public static final String TAG = "StarUpMonitorServiceImpl";
    private boolean requestStatus = true; //默认请求成功
    private boolean isEmptyPage = false;  //是否空页面 默认否
    /**
     * Set by the first pageUIDrawFinishTime of a cycle, after which later calls do nothing until
     * cleanDataInLifeCycle resets it.
     */
    private boolean hasReported = false; //防止重复上报
    /**
     * True once initMonitor has run in this cycle, even if it threw. Only cleanDataInLifeCycle
     * resets it.
     */
    private boolean isInit = false;
    /**
     * When false, recordStage drops stamps. Draw finish turns it off, and onCreate or
     * cleanDataInLifeCycle turns it back on.
     */
    private boolean enable = true;

    /**
     * Maps each stage key to its elapsed-realtime stamp in milliseconds. A repeated stage
     * overwrites its earlier stamp, and reportMonitor clears the map after sending.
     */
    private Map<String, Long> monitorMap = new HashMap();
    /**
     * Names of the six measures declared by initMonitor and filled by reportMonitor. Two of them
     * share their text with stage keys, but measures and stamps live in separate maps.
     */
    private List<String> measures = Arrays.asList(
            totalTimeKey, pageRequestPrepareTimeKey, pageRequestCallbackTimeKey, pageInvokeJSPrepareTimeKey,
            pageInvokeJSCallbackTimeKey, pageUIDrawTimeKey
    );
    //JS引擎类型，默认JSI
    private String jsEngineType = "JSI";
    //record time stage
    private static final String deviceScoreKey = "device_score";
    private static final String jsEngineTypeKey = "jsengine_type";
    //最终耗时
    private static final String totalTimeKey = "totalTime";
    //空页面
    private static final String isEmptyPageKey = "is_empty_page";
    //请求是否成功
    private static final String requestStatusKey = "request_status";
    //是否命中预加载
    private static final String hitPreLoadKey = "hit_pre_load";
    //命中缓存类型
    private static final String hitPreLoadCacheTypeKey = "hit_pre_load_cache_type";
    //生命周期调用点击耗时
    private static final String pageOnCreateTimeKey = "pageOnCreateTime";
    //开始调用请求时间
    private static final String pageStarRequestTimeKey = "pageStarRequestTime";
    //请求返回时间
    private static final String pageRequestCallbackTimeKey = "pageRequestCallbackTime";
    //调用JS时间
    private static final String pageInvokeJSTimeKey = "pageInvokeJSTime";
    //JS回调时间
    private static final String pageInvokeJSCallbackTimeKey = "pageInvokeJSCallbackTime";
    //drawFinish时间
    private static final String pageUIDrawFinishTimeKey = "pageUIDrawFinishTime";

    //请求准备耗时
    private static final String pageRequestPrepareTimeKey = "pageRequestPrepareTime";
    //请求耗时
    private static final String pageRequestCallbackTimeName = "pageRequestCallbackTime";
    //js准备耗时
    private static final String pageInvokeJSPrepareTimeKey = "pageInvokeJSPrepareTime";
    //js回调耗时
    private static final String pageInvokeJSCallbackTimeName = "pageInvokeJSCallbackTime";
    //UI绘制耗时
    private static final String pageUIDrawTimeKey = "pageUIDrawTime";

    //记点：onCreate
    @Override
    public void pageOnCreateTime() {
        //每次生命周期，重置开关
        setEnable(true);
        // Recording is re-enabled before stamping, so a reopened page is timed again. hasReported
        // is not reset here, so only cleanDataInLifeCycle allows a second report.
        recordStage(pageOnCreateTimeKey);
    }
    //记点：开始请求
    @Override
    public void pageStarRequestTime() {
        recordStage(pageStarRequestTimeKey);
    }
    //记点：请求结束
    @Override
    public void pageRequestCallbackTime(boolean status) {
        // Stored before recordStage, so the status is kept even while recording is disabled. It is
        // reported as the text true or false.
        this.requestStatus = status;
        recordStage(pageRequestCallbackTimeKey);
    }
    //记点：JS方法调用
    @Override
    public void pageInvokeJSTime(String jsEngineType) {
        // Replaces the default JSI with the caller's engine name even when recording is disabled.
        // This value fills the jsengine_type dimension.
        this.jsEngineType = jsEngineType; //设置引擎类型
        recordStage(pageInvokeJSTimeKey);
    }
    //记点：JS方法回调结束
    @Override
    public void pageInvokeJSCallbackTime() {
        recordStage(pageInvokeJSCallbackTimeKey);
    }
    //记点：UI绘制成功
    @Override
    public void pageUIDrawFinishTime(boolean isEmptyPage, HashMap<String, String> drawFinishConsumeTimeInfoMap) {
        // Only the first call of a cycle reports. The draw-finish stamp is taken before
        // reportMonitor so totalTime and pageUIDrawTime can use it, and recording is disabled
        // afterwards so late hooks add no stamps.
        if (!hasReported) {
            // 防止重复上报
            hasReported = true;
            this.isEmptyPage = isEmptyPage;
            recordStage(pageUIDrawFinishTimeKey);
            this.reportMonitor(drawFinishConsumeTimeInfoMap);
            //页面monitor功能已经结束，设置为false
            setEnable(false);
        }
    }

    //清除生命周期数据
    @Override
    public void cleanDataInLifeCycle() {
        // Resets only the flags. monitorMap, jsEngineType, requestStatus and isEmptyPage keep
        // their values, and with isInit false the next stamp rebuilds the schema.
        hasReported = false;
        isInit = false;
        enable = true;
    }


    /**
     * 统计埋点的总入口
     *
     * @param stageName 埋点中的动作点
     */
    private void recordStage(String stageName) {
        // Disabled means no stamp and no schema setup.
        if (!enable) {
            return;
        }
        // The schema is built before the timestamp is taken, so its setup cost lands before the
        // first stamp rather than inside any measured duration.
        if (!isInit) {
            isInit = true;
            initMonitor();
        }
        monitorMap.put(stageName, SystemClock.elapsedRealtime());
        LogUtil2.i(TAG, "monitor: " + stageName);
    }

    /**
     * 初始化数据
     */
    private void initMonitor(){
        try {
            // Declares the six dimensions that reportMonitor fills, using the same key constants.
            DimensionSet dimensionSet = DimensionSet.create();
            //设备评分
            dimensionSet.addDimension(deviceScoreKey);
            //JS执行引擎
            dimensionSet.addDimension(jsEngineTypeKey);
            //空页面
            dimensionSet.addDimension(isEmptyPageKey);
            //请求状态
            dimensionSet.addDimension(requestStatusKey);
            //是否命中预加载
            dimensionSet.addDimension(hitPreLoadKey);
            //命中缓存类型
            dimensionSet.addDimension(hitPreLoadCacheTypeKey);

            // One Measure per name in measures, each created with 0.0.
            MeasureSet measureSet = MeasureSet.create();
            for (String key : measures) {
                measureSet.addMeasure(new Measure(key, 0.0));
            }

            com.alibaba.mtl.appmonitor.a_2.a(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        } catch (Throwable e) {
            // Any Throwable, including a missing class, is recorded against the logistics-details
            // point and logged. isInit stays true, so setup is not retried until
            // cleanDataInLifeCycle.
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.LogisticsDetails, "initMonitor", e, null);
            // 可能未接入 appmonitor 模块
            MilavanLog.i(TAG, "AppMonitor not found");
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 上报全部记录的埋点
     */
    private void reportMonitor(HashMap<String, String> drawFinishConsumeTimeInfoMap) {
        // Filled with the same six keys as initMonitor. Its device score is read back below for
        // the log line, while the dimensions sent to MonitorManager travel as the text built in
        // dimensionValuesBuilder.
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue(deviceScoreKey, getDeviceScoreRange());
        dimensionValues.setValue(jsEngineTypeKey, this.jsEngineType);
        dimensionValues.setValue(requestStatusKey, String.valueOf(this.requestStatus));
        dimensionValues.setValue(isEmptyPageKey, String.valueOf(this.isEmptyPage));
        // The pre-load flag and cache type are read from the pre-load manager singleton at report
        // time, not when the stamps were taken.
        dimensionValues.setValue(hitPreLoadKey, String.valueOf(LogisticDetailPreLoadManager.getInstance().isPreModeForTimeCompute));
        dimensionValues.setValue(hitPreLoadCacheTypeKey, LogisticDetailPreLoadManager.getInstance().hitCacheDataFlag);
        StringBuilder dimensionValuesBuilder = new StringBuilder();
        dimensionValuesBuilder.append("reportMonitor-dimensionValues  ");
        dimensionValuesBuilder.append("(DEVICE_SCORE:").append(dimensionValues.getValue(deviceScoreKey)).append("),");
        dimensionValuesBuilder.append("(REQUEST_STATUS:").append(this.requestStatus).append("),");
        dimensionValuesBuilder.append("(JSENGINE_TYPE:").append(this.jsEngineType).append("),");
        dimensionValuesBuilder.append("(IS_EMPTY_PAGE:").append(this.isEmptyPage).append("),");
        dimensionValuesBuilder.append("(HIT_PRE_LOAD:").append(LogisticDetailPreLoadManager.getInstance().isPreModeForTimeCompute).append("),");
        dimensionValuesBuilder.append("(HIT_PRE_LOAD_CACHE_TYPE:").append(LogisticDetailPreLoadManager.getInstance().hitCacheDataFlag);
        LogUtil2.i(TAG, dimensionValuesBuilder.toString());

        // Each duration is the gap between two stamps. For example, onCreate at 1000 and draw
        // finish at 1850 give totalTime 850.0; a missing or out-of-order stamp gives 0.0.
        Map<String, Double> measureValuesMap = new HashMap<>();
        // 最终耗时 = onCreate点到UI绘制完成点
        measureValuesMap.put(totalTimeKey, calculateDuration(pageOnCreateTimeKey, pageUIDrawFinishTimeKey));
        //请求准备耗时 = 生命周期点到开始调用请求那个点
        measureValuesMap.put(pageRequestPrepareTimeKey, calculateDuration(pageOnCreateTimeKey, pageStarRequestTimeKey));
        //请求耗时 = 上次开始调用请求点 到 请求结束点
        measureValuesMap.put(pageRequestCallbackTimeKey, calculateDuration(pageStarRequestTimeKey, pageRequestCallbackTimeKey));
        //js准备耗时 = 上次请求结束点到js执行点
        measureValuesMap.put(pageInvokeJSPrepareTimeKey, calculateDuration(pageRequestCallbackTimeKey, pageInvokeJSTimeKey));
        //js回调耗时 = 上次调用js点到结束
        measureValuesMap.put(pageInvokeJSCallbackTimeKey, calculateDuration(pageInvokeJSTimeKey, pageInvokeJSCallbackTimeKey));
        //UI绘制时间 = JS回调结束点到UI绘制完成点
        measureValuesMap.put(pageUIDrawTimeKey, calculateDuration(pageInvokeJSCallbackTimeKey, pageUIDrawFinishTimeKey));


        // Measures and dimensions go in as their toString text. Keys added later overwrite earlier
        // ones, so caller extras can replace these two entries and component types can replace
        // those.
        HashMap<String, Object> params = new HashMap<>();
        //增加消耗耗时信息
        params.put("measureValues", measureValuesMap.toString());
        //增加维度信息
        params.put("dimensionValues", dimensionValuesBuilder.toString());

        // The caller's map must not be null, since size() is called on it. An empty map adds
        // nothing.
        if (drawFinishConsumeTimeInfoMap.size() > 0) {
            params.putAll(drawFinishConsumeTimeInfoMap);
        }

        // Each child's component type becomes a key with its version as value. If two children
        // share a type, the later one wins.
        List<Children> componentChildren = getComponentChildren();
        if (componentChildren != null && !componentChildren.isEmpty()) {
            for (Children child : componentChildren) {
                params.put(child.getComponentType(), child.getVersion());
            }
        }

        // 标识本次启动是否为空页面
        String startUpType = "normal";
        if (this.isEmptyPage) {
            startUpType = "empty";
        }
        LogisticMtopUIPageProtocolModel pageProtocolData = LogisticDetailState.getInstance().pageProtocolData;
        if (pageProtocolData != null &&
                pageProtocolData.globalData != null &&
                !TextUtils.isEmpty(pageProtocolData.globalData.startUpType)) {
            startUpType = pageProtocolData.globalData.startUpType;
        }

        // Put last, so it overrides any startUpType key from the caller's map or the component
        // types. The same value is also passed as its own argument, next to needLoad as text.
        params.put("startUpType", startUpType);
        MonitorManager.getInstance().recordNormalWithArgs("LogisticDetail", "startup", params, startUpType, String.valueOf(LogisticDetailState.getInstance().needLoad), "");
        MilavanLog.i(TAG, "reportMonitor" + params.toString());

        // Clearing the stamps keeps a later cycle from pairing its stamps with old ones.
        monitorMap.clear();
    }

    private List<Children> getComponentChildren() {
        // Reads extraJson.components[0].children into Children objects. Only the first component
        // is looked at, and any missing or empty level yields an empty list.
        List<Children> result = new ArrayList<>();
        JSONObject extraJson = LogisticDetailState.getInstance().getExtraJson();
        if (extraJson == null) {
            return result;
        }
        JSONArray componentsJsonArray = extraJson.getJSONArray("components");
        if (componentsJsonArray == null || componentsJsonArray.isEmpty()) {
            return result;
        }
        JSONObject componentsJsonObject = componentsJsonArray.getJSONObject(0);
        if (componentsJsonObject == null) {
            return result;
        }
        JSONArray childrenJsonArray = componentsJsonObject.getJSONArray("children");
        if (childrenJsonArray != null && childrenJsonArray.size() > 0) {
            result = childrenJsonArray.toJavaList(Children.class);
        }
        return result;
    }

    /**
     * 计算耗时
     *
     * @param firstStageName  起始动作点
     * @param secondStageName 结束动作点
     * @return 记到埋点中的耗时数据（double）
     */
    private double calculateDuration(String firstStageName, String secondStageName) {
        // Either stamp missing, or a second stamp not later than the first, gives 0.0, so equal
        // stamps and out-of-order hooks report zero.
        Long firstStageTime = monitorMap.get(firstStageName);
        Long secondStageTime = monitorMap.get(secondStageName);
        if (secondStageTime == null || firstStageTime == null || secondStageTime <= firstStageTime) {
            return 0.0;
        }

        // The long difference widens to double on return. For example, 1850 - 1000 gives 850.0.
        return (secondStageTime - firstStageTime);
    }
}
