/*
 * Sends CubeX monitoring reports to MonitorManager and to a log, and times page loads.
 * reportByLevel and reportBatchWithData hand their work to BackgroundExecutor.INSTANCE, so callers
 * return at once and the records are made on another thread. reportSingle, reportError,
 * reportSimpleError and reportSingleWithParams each wrap one entry in an AnimParameter and pass it
 * to reportBatchWithData, which calls doReportFailure once per usable entry. Both reporting paths
 * build their argument map with createBaseArgs and their log line with formatLogMessage.
 * commitPageTime records a totalTime measure keyed by a device score bucket, the page name and the
 * template type.
 */
package com.milavan.wireless.cubex.monitor;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.cubex.utils.TemplateItemUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.milavan.wireless.components.bifrost.core.BackgroundExecutor;
import unnamed.BackgroundTask;

public class CubeXAppMonitor {
    private static final String TAG = "CubeXAppMonitor";

    private static final String PAGE_NAME = "Page_CubeX";

    private static final String MONITOR_MODULE = "CubeX";
    private static final String MONITOR_POINT = "CubeX";
    private static final String BIZ_VERSION = "1.0";

    /**
     * Levels are bit flags. Bit 1 turns on sampled success records and bit 2 turns on logging, so
     * LEVEL_ALL (3 = 1|2) does both and LEVEL_LOG (2) only logs.
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_MONITOR = 1;
    public static final int LEVEL_LOG = 2;
    public static final int LEVEL_ALL = 3;

    /**
     * Source-only marker on level parameters. It lists no allowed values, so the compiler accepts
     * any int passed as a level.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DXContainerMonitorLevel {
    }

    private static boolean registered = false;

    /**
     * Returns at once for level 0 or a null serviceId; otherwise both checks on the level bits run
     * later on the executor thread.
     */
    public static void reportByLevel(@DXContainerMonitorLevel int level, @NonNull String bizName, String serviceId, JSONObject extraArgs, Map<String, String> extraParams) {
        if (level == LEVEL_NONE) {
            //需要的监控级别都没有，不监控
            return;
        }
        // Only null is rejected here; an empty serviceId is still reported, with no featureType
        // because extractFeatureType returns "" for it.
        if (serviceId == null) {
            return;
        }
        BackgroundExecutor.INSTANCE.execute(new BackgroundTask() {
            @Override
            public void run() {
                //引擎内部的监控
                if ((level & LEVEL_MONITOR) == LEVEL_MONITOR && shouldSample() && ae.isDebug() == false) {
                    //做采样,只上报0.1%的请求
                    JSONObject args = createBaseArgs(bizName, serviceId, extraArgs, extraParams);
                    // Reached only when bit 1 is set, shouldSample passes (about one call in a
                    // thousand) and ae.isDebug() is false. The JSONObject is converted to a Map
                    // for MonitorManager.
                    MonitorManager.getInstance().recordSuccess(PAGE_NAME,
                            MONITOR_MODULE,
                            JSONObject.toJavaObject(args, Map.class)
                    );
                }
                //error log的记录（debug和release都会有日志）
                if ((level & LEVEL_LOG) == LEVEL_LOG) {
                    // Runs whenever bit 2 is set, with no sampling and no debug check. The empty
                    // error string is not null, so the logged data ends with "error":"".
                    com.taobao.android.dinamicx.log.b.aC(MONITOR_MODULE,
                            MONITOR_POINT,
                            formatLogMessage(bizName, serviceId, extraArgs, extraParams, "")
                    );
                }
            }
        });
    }

    public static void reportBatch(AnimParameter parameter) {
        reportBatchWithData(parameter, null);
    }

    /**
     * Both checks return silently, so a null parameter, a null bizType or an empty entry list
     * produces no report and no log.
     */
    public static void reportBatchWithData(final AnimParameter parameter, final JSONObject dxTemplateObject) {
        try {
            if (parameter == null || parameter.bizType == null) {
                return;
            }
            if (parameter.entries == null || parameter.entries.size() <= 0) {
                return;
            }
            // The catch below covers only the checks and the scheduling. Anything thrown inside
            // run happens on the executor thread and is not caught by it.
            BackgroundExecutor.INSTANCE.execute(new BackgroundTask() {
                @Override
                public void run() {
                    String bizType = parameter.bizType;
                    List<AnimParameter.MonitorEntry> entries = parameter.entries;
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        AnimParameter.MonitorEntry entry = entries.get(i);
                        if (entry != null) {
                            // Entries that are null or have a null or empty serviceId are skipped
                            // without any log.
                            if (!TextUtils.isEmpty(entry.serviceId)) {
                                if (entry.extraParams == null) {
                                    // The empty map is stored on the entry itself, so the caller's
                                    // MonitorEntry keeps it after the report.
                                    entry.extraParams = new HashMap<>();
                                }
                                doReportFailure(bizType, dxTemplateObject, entry.serviceId, entry.extraParams, entry.code, entry.reason, entry.timeStamp);
                            }
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            com.taobao.android.dinamicx.exception.a_2.s(throwable);
        }
    }

    public static void reportSingle(String bizType, JSONObject dxTemplateObject, String serviceId, int code, String reason) {
        try {
            // Defaults a null or empty bizType to "homepage". reportSingleWithParams has no such
            // default, so a null bizType there is dropped by reportBatchWithData.
            if (TextUtils.isEmpty(bizType)) {
                bizType = "homepage";
            }
            AnimParameter animParameter = new AnimParameter(bizType);
            AnimParameter.MonitorEntry monitorEntry = new AnimParameter.MonitorEntry(serviceId, code, reason);
            animParameter.entries.add(monitorEntry);
            reportBatchWithData(animParameter, dxTemplateObject);
        } catch (Throwable throwable) {
            com.taobao.android.dinamicx.exception.a_2.s(throwable);
        }
    }

    /** The fragments and data managers report one error under this name; it is a single report. */
    public static void reportError(String bizType, JSONObject dxTemplateObject, String serviceId, int code, String reason) {
        reportSingle(bizType, dxTemplateObject, serviceId, code, reason);
    }

    /**
     * Identical to reportError: both forward unchanged to reportSingle.
     */
    public static void reportSimpleError(String bizType, JSONObject dxTemplateObject, String serviceId, int code, String reason) {
        reportSingle(bizType, dxTemplateObject, serviceId, code, reason);
    }

    /**
     * The long cost is widened to double for the totalTime measure.
     */
    public static void reportPageLoadTime(long costMillis, String pageName, String templateType) {
        commitPageTime(costMillis, pageName, templateType);
    }

    public static void reportSingleWithParams(String bizType, JSONObject dxTemplateObject, String serviceId, int code, String reason, Map<String, String> extraParams) {
        try {
            AnimParameter animParameter = new AnimParameter(bizType);
            AnimParameter.MonitorEntry monitorEntry = new AnimParameter.MonitorEntry(serviceId, code, reason);
            // A null map is allowed here; reportBatchWithData swaps it for an empty HashMap before
            // reporting.
            monitorEntry.extraParams = extraParams;
            animParameter.entries.add(monitorEntry);
            reportBatchWithData(animParameter, dxTemplateObject);
        } catch (Throwable throwable) {
            com.taobao.android.dinamicx.exception.a_2.s(throwable);
        }
    }

    /**
     * 提供一种简单的上报接口
     *
     * @param bizName   业务名
     * @param name      measure 对应的名字
     * @param doubleVal 数值
     */
    public static void commitStat(final String bizName, final String name, final double doubleVal) {
        com.alibaba.mtl.appmonitor.a_2.b.a(PAGE_NAME,
                bizName,
                name,
                doubleVal);
    }

    /**
     * Example: code 2004 with message "x" records failure code "2004", adds timeStamp and errorMsg
     * "x" to the args, and logs error "errorCode:2004_errorMsg:x". A null errorMsg is left out of
     * the args but appears as "null" in the log text.
     */
    private static void doReportFailure(@NonNull String bizName, JSONObject dxTemplateItemObject, @NonNull String serviceId, Map<String, String> extraParams, int errorCode, String errorMsg, long timeStamp) {
        JSONObject args = createBaseArgs(bizName, serviceId, dxTemplateItemObject, extraParams);
        if (args != null) {
            //增加timeStamp
            args.put("timeStamp", timeStamp);
            //errorMsg
            if (errorMsg != null) {
                args.put("errorMsg", errorMsg);
            }
        }
        //记录上层业务的错误码---同时记录了错误信息
        if (!ae.isDebug()) {
            //非debug,正常上报
            MonitorManager.getInstance().recordFailure(PAGE_NAME,
                    MONITOR_MODULE,
                    errorCode + "", errorMsg,
                    JSONObject.toJavaObject(args, Map.class)
            );
        }
        //同时记录log,添加error
        com.taobao.android.dinamicx.log.b.aD(MONITOR_MODULE,
                MONITOR_POINT,
                formatLogMessage(bizName, serviceId, dxTemplateItemObject, extraParams, "errorCode:" + errorCode + "_errorMsg:" + errorMsg)
        );
    }

    /**
     * Produces "[bizName]:serviceId|" followed by a JSON object, e.g.
     * "[homepage]:dx_render|{"template":"t","version":2,"error":""}".
     */
    private static String formatLogMessage(String bizName, String serviceId, JSONObject dxTemplateItemObject, Map<String, String> extraParams, String errorInfo) {
        StringBuilder message = new StringBuilder();
        String data = "";
        message.append("[").append(bizName).append("]:").append(serviceId).append("|");
        JSONObject dataObject = new JSONObject();
        if (dxTemplateItemObject != null) {
            DXTemplateItem dxTemplateItem = TemplateItemUtils.parseTemplateItem(dxTemplateItemObject);
            if (dxTemplateItem != null) {
                //模版名称
                dataObject.put("template", dxTemplateItem.name);
                //模版版本
                dataObject.put("version", dxTemplateItem.version);
            }
        }
        //如果有extraParams 放入
        if (extraParams != null && extraParams.size() > 0) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                // Extra params are added after template and version, so keys with those names
                // replace them, and a later "error" replaces any extra key named error. Unlike
                // createBaseArgs, entries with null keys or values are not filtered out here.
                dataObject.put(entry.getKey(), entry.getValue());
            }
        }
        if (errorInfo != null) {
            dataObject.put("error", errorInfo);
        }
        data = dataObject.toJSONString();
        message.append(data);
        return message.toString();
    }

    /**
     * 生成基础的参数
     *
     * @param dxTemplateItemObject 解析TemplateDownloadObject
     */
    private static JSONObject createBaseArgs(String bizName, String serviceId, JSONObject dxTemplateItemObject, Map<String, String> extraParams) {
        JSONObject args = new JSONObject();

        //业务名称
        args.put("bizName", MONITOR_MODULE + BIZ_VERSION);

        //场景区分
        if (!TextUtils.isEmpty(bizName)) {
            args.put("sceneName", bizName);
        }

        //功能区分，目前的功能解析:功能+标识
        String feature = extractFeatureType(serviceId);
        if (TextUtils.isEmpty(feature) == false) {
            args.put("featureType", feature);
        }

        //dx版本
        args.put("dxVersion", "3.8.10.6");

        //采样比例
        args.put("samplingRate", "1.0");

        // Template fields are added only when the JSON parses into a DXTemplateItem.
        // templateVersion is always written as a string, while name and URL are skipped when
        // empty.
        if (dxTemplateItemObject != null) {
            //模版解析：模版名称，模版版本，模版下载地址
            DXTemplateItem dxTemplateItem = TemplateItemUtils.parseTemplateItem(dxTemplateItemObject);
            if (dxTemplateItem != null) {
                //模版名称
                if (!TextUtils.isEmpty(dxTemplateItem.name)) {
                    args.put("templateName", dxTemplateItem.name);
                }
                //模版版本
                args.put("templateVersion", dxTemplateItem.version + "");

                //模版下载地址
                if (!TextUtils.isEmpty(dxTemplateItem.templateUrl)) {
                    args.put("templateUrl", dxTemplateItem.templateUrl);
                }
            }
        }

        // Extra params are written last, so one with a base key such as bizName or sceneName
        // replaces the value set above. Entries with a null key or value are skipped.
        if (extraParams != null && extraParams.size() > 0) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    args.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return args;
    }

    /**
     * Returns the text before the first underscore: "dx_render_fail" gives "dx". "render" (no
     * underscore) and "" give "".
     */
    public static String extractFeatureType(String serviceId) {
        //取第一个下划线之前的部分作为功能
        if (TextUtils.isEmpty(serviceId) == false) {
            if (serviceId.contains("_")) {
                int index = serviceId.indexOf("_");
                // An underscore at position 0 (e.g. "_abc") gives index 0 and falls through to "".
                if (index > 0) {
                    return serviceId.substring(0, index);
                }
            }
        }
        return "";
    }

    /**
     * Math.random() is in [0,1), so this returns true with probability 0.001.
     */
    public static boolean shouldSample() {
        //0.1%采样
        if (0.001 > Math.random()) {
            return true;
        }
        return false;
    }

    /**
     * 打印log
     *
     * @param str 日志内容
     */
    public static void logInfo(String str) {
        Log.i(TAG, str);
    }

    private static void registerMonitorPoints() {
        if (registered) {
            return;
        }
        registered = true;
        DimensionSet dimension = DimensionSet.create();
        dimension.addDimension("device_score");
        dimension.addDimension("page_name");
        dimension.addDimension("type");
        MeasureSet measure = MeasureSet.create();
        measure.addMeasure("totalTime");
        com.alibaba.mtl.appmonitor.a_2.a(PAGE_NAME, "CubeX", measure, dimension);
    }

    /**
     * 数据上报
     *
     * @param value        耗时
     * @param pageName     页面名
     * @param templateType 模板名
     */
    public static void commitPageTime(double value, String pageName, String templateType) {
        // A missing stored score reads as 60, which buckets to "60~70".
        int deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);

        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("device_score", getDeviceScoreRange(deviceScore));
        dimension.setValue("page_name", pageName);
        dimension.setValue("type", templateType);

        // MonitorManager receives two maps: the measure value under totalTime and the same three
        // dimension strings.
        Map<String, Double> updateLoadDouble = new HashMap<>();
        updateLoadDouble.put("totalTime", value);
        Map<String, String> updateLoadString = new HashMap<>();
        updateLoadString.put("device_score", getDeviceScoreRange(deviceScore));
        updateLoadString.put("page_name", pageName);
        updateLoadString.put("type", templateType);
        MonitorManager.getInstance().recordPerformance(PAGE_NAME,
                MONITOR_MODULE,
                updateLoadString,
                updateLoadDouble
        );
    }

    /**
     * Upper bounds are exclusive: 39.9 gives "40以下", 60 gives "60~70", and 90 or more gives
     * "90以上".
     */
    private static String getDeviceScoreRange(float deviceScore) {
        return deviceScore < 40 ? "40以下" :
                deviceScore < 50 ? "40~50" :
                        deviceScore < 60 ? "50~60" :
                                deviceScore < 70 ? "60~70" :
                                        deviceScore < 80 ? "70~80" :
                                                deviceScore < 90 ? "80~90" : "90以上";
    }
}
