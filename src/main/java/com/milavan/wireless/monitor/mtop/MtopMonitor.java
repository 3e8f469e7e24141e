/*
 * Collects and reports monitoring data for each mtop network call. As an after-filter, doAfter
 * hands every finished request and its response to report. report first passes the request to
 * ResearchFeedbackReporter, then builds an MtopNetInfo record through buildNetInfo, adds headers,
 * trace id and success fields, and feeds the return code to SessionLogManager. upload then picks a
 * MonitorReporter by API name and special-scene test, flattens the record into a parameter map and
 * dispatches it. One instance, created through InstanceHolder, holds the remote-config values read
 * once in the constructor: a response blacklist, a response size cap and the lowercase-name
 * switch.
 */
package com.milavan.wireless.monitor.mtop;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopStatistics;

public class MtopMonitor implements IAfterFilter {
    /**
     * Patch hook: when it holds an IpChange, each method in this class forwards its arguments to
     * ipc$dispatch and returns that result instead of running its own body. While it is null the
     * instanceof check fails and the normal code below each check runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MtopMonitor";
    /**
     * API names whose response JSON is never attached to the record. It is null when the config is
     * empty or fails to parse, and buildNetInfo treats null as an empty blacklist.
     */
    private List<String> responseBlackList;
    /**
     * Byte-length cap on the response JSON to attach; a body must be strictly shorter than this.
     * It defaults to 51200 unless the config supplies an integer.
     */
    private long responseMaxLength;
    /**
     * When true, buildNetInfo lowercases API names, so blacklist entries and later reporter
     * matching are compared against the lowercased form.
     */
    private boolean apiNameLowerCase;
    private ResearchFeedbackReporter feedbackReporter;

    /**
     * Returns the single instance held by InstanceHolder, which is built the first time the holder
     * class is initialized.
     */
    public static MtopMonitor getInstance() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopMonitor) ipChange.ipc$dispatch("8a13708c", new Object[0]);
        }
        return MtopMonitor.InstanceHolder.getInstance();
    }

    /**
     * Defaults are set first, so a missing or malformed config value leaves them in place. Each
     * config read sits in its own try, so one bad value does not stop the others from loading.
     */
    private MtopMonitor() {
        this.responseMaxLength = 51200L;
        this.apiNameLowerCase = true;
        this.feedbackReporter = new ResearchFeedbackReporter();

        try {
            String config = OrangeConfigManager.getInstance().getConfig("common", "monitor_mtop_response_black_api_array", "");
            if (!TextUtils.isEmpty(config)) {
                // Expects a JSON array of strings such as ["a.b.c"]. On a parse error the
                // exception is logged and the list stays null.
                this.responseBlackList = JSON.parseArray(config, String.class);
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "解析mtop reponse上传黑名单异常：", e);
        }

        try {
            String config = OrangeConfigManager.getInstance().getConfig("common", "monitor_mtop_response_max_length", "");
            if (!TextUtils.isEmpty(config)) {
                // The value is parsed as an int and then widened, so a number outside int range
                // throws and keeps the 51200 default.
                this.responseMaxLength = (long) Integer.parseInt(config);
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "解析mtop reponse上传黑名单异常：", e);
        }

        // Only the exact string "true" enables lowercasing, so "TRUE" or any other value disables
        // it. The fallback passed for an absent key is "true".
        this.apiNameLowerCase = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("common", "monitor_mtop_name_lowcase", "true"), "true");
    }

    /**
     * Same as the four-argument form with a null base URL.
     */
    public void report(MtopRequest request, MtopResponse response, MtopStatistics statistics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1ea7baf9", new Object[]{this, request, response, statistics});
            return;
        }
        this.report((String) null, request, response, statistics);
    }

    /**
     * Runs for each finished call; request and response may each be null. The research feedback
     * hook runs first and catches its own errors.
     */
    public void report(String baseUrl, MtopRequest request, MtopResponse response, MtopStatistics statistics) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("343e216f", new Object[]{this, baseUrl, request, response, statistics});
            return;
        }
        this.feedbackReporter.uploadResearchFeedback(request);

        // buildNetInfo already fills most fields, including a trace id; the block below overwrites
        // traceId and headers from the raw header map.
        MtopNetInfo netInfo = this.buildNetInfo(request, response);
        netInfo.baseUrl = baseUrl;

        // Any Throwable from the reporting steps is caught and logged here, so nothing propagates
        // back to doAfter.
        try {
            if (request != null && response != null) {
                String traceId = "";
                Map<String, List<String>> traceIdArr = response.getHeaderFields();
                if (traceIdArr != null) {
                    // Two spellings of the trace-id key are tried in turn; buildNetInfo also tries
                    // a third spelling.
                    List tflow = traceIdArr.get("EagleEye-TraceId");
                    if (tflow != null && tflow.size() > 0) {
                        traceId = (String) tflow.get(0);
                    }

                    if (TextUtils.isEmpty(traceId)) {
                        tflow = traceIdArr.get("eagleeye-traceid");
                        if (tflow != null && tflow.size() > 0) {
                            traceId = (String) tflow.get(0);
                        }
                    }

                    // Keeps only the first value of each header. Entries with an empty value list
                    // or a null key are skipped.
                    netInfo.headers = new HashMap();

                    for (Map.Entry<String, List<String>> entry : traceIdArr.entrySet()) {
                        if (!entry.getValue().isEmpty() && entry.getKey() != null) {
                            ((Map) netInfo.headers).put(entry.getKey(), entry.getValue().get(0));
                        }
                    }
                }

                // netInfo.response is not one of the keys toParamMap copies, so the decoded body
                // is used only for the local log line, after passing through filterAdResponse.
                if (response.isApiSuccess()) {
                    netInfo.traceId = traceId;
                    netInfo.retCode = response.getRetCode();
                    netInfo.success = true;
                    // Both branches pass the return code to SessionLogManager, which counts
                    // session-expired and success codes.
                    SessionLogManager.getInstance().handleRetResult(response.getRetCode(), response.getRetMsg());
                    getInstance().upload(netInfo, true);
                    if (response.getBytedata() != null) {
                        netInfo.response = new String(response.getBytedata(), StandardCharsets.UTF_8);
                    }

                    MilavanLog.i("CN_Mtop", "Mtop_Log", JSON.toJSONString(filterAdResponse(netInfo)));
                } else {
                    netInfo.traceId = traceId;
                    // On failure, resCode takes the transport response code and mappingCode is
                    // recorded for the reporter.
                    netInfo.resCode = response.getResponseCode();
                    netInfo.resMsg = response.getRetMsg();
                    netInfo.mappingCode = response.getMappingCode();
                    SessionLogManager.getInstance().handleRetResult(response.getRetCode(), response.getRetMsg());
                    getInstance().upload(netInfo, false);
                }
            } else if (response == null && request != null) {
                netInfo.resCode = -1;
                netInfo.resMsg = "超时没有获取到数据";
                getInstance().upload(netInfo, false);
            }
        } catch (Throwable e) {
            MilavanLog.i(TAG, "mtop upload error: " + e.getMessage());
        }

    }

    /**
     * Copies request identity and response status, timing and selected headers into a new record.
     * If an exception occurs, filling stops and the partly filled record is returned rather than
     * null.
     */
    public MtopNetInfo buildNetInfo(MtopRequest request, MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopNetInfo) ipChange.ipc$dispatch("d83d9810", new Object[]{this, request, response});
        }
        MtopNetInfo netInfo = new MtopNetInfo();

        try {
            if (request != null) {
                // 开关打开时将接口名小写化上报
                if (this.apiNameLowerCase && !TextUtils.isEmpty(request.getApiName())) {
                    netInfo.apiName = request.getApiName().toLowerCase();
                } else {
                    netInfo.apiName = request.getApiName();
                }

                // Prefers the dataParams map when present and falls back to the request's data
                // string.
                if (request.dataParams == null) {
                    netInfo.params = request.getData();
                } else {
                    netInfo.params = request.dataParams;
                }
            }

            if (response != null) {
                netInfo.resCode = response.getResponseCode();
                netInfo.resMsg = response.getRetMsg();
                netInfo.retCode = response.getRetCode();
                String smartYard = OrangeConfigManager.getInstance().getConfig("common", "monitor_mtop_response_upload", "true");
                // The parsed response JSON is attached only when the upload switch is exactly
                // "true", the API name (possibly lowercased) is not blacklisted, and its toString
                // bytes number fewer than responseMaxLength. At the default cap, a 51199-byte body
                // is kept and a 51200-byte body is dropped.
                if (TextUtils.equals(smartYard, "true") && (this.responseBlackList == null || !this.responseBlackList.contains(netInfo.apiName)) && response.getDataJsonObject() != null && response.getDataJsonObject().toString().getBytes() != null && (long) response.getDataJsonObject().toString().getBytes().length < this.responseMaxLength) {
                    netInfo.responseJsonObject = response.getDataJsonObject();
                }

                if (response.getHeaderFields() != null) {
                    Map<String, List<String>> headerFields = response.getHeaderFields();
                    List values;
                    // Three spellings of the trace-id header are tried in order; traceId ends up
                    // null when none of them has a value.
                    values = headerFields.get("EagleEye-TraceId");
                    if (values == null || values.size() <= 0) {
                        values = headerFields.get("eagleeye-traceid");
                    }

                    if (values == null || values.size() <= 0) {
                        values = headerFields.get("Eagleeye-Traceid");
                    }

                    netInfo.traceId = values != null && values.size() > 0 ? (String) values.get(0) : null;
                    values = headerFields.get("s-rt");
                    if (values != null && values.size() > 0) {
                        netInfo.serverRt = (String) values.get(0);
                    }
                    // span上报的协议类型
                    values = headerFields.get("x-protocol");
                    if (values != null && values.size() > 0) {
                        netInfo.spanProtocolType = (String) values.get(0);
                    }
                }

                if (response.getMtopStat() != null) {
                    // Times are stored as strings of the statistic's numeric fields. retryCount is
                    // left unset when netStats is absent.
                    netInfo.oneWayTime = String.valueOf(response.getMtopStat().netTotalTime);
                    netInfo.totalTime = String.valueOf(response.getMtopStat().totalTime);
                    if (response.getMtopStat().netStats != null) {
                        netInfo.retryCount = String.valueOf(response.getMtopStat().netStats.retryTimes);
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.i(TAG, "collect mtop info error: " + e.getMessage());
        }

        return netInfo;
    }

    /**
     * Records without an API name are dropped. Otherwise the record becomes a parameter map and
     * goes to whichever reporter selectReporter picks, or nowhere when it returns null.
     */
    private void upload(MtopNetInfo netInfo, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("45985274", new Object[]{this, netInfo, new Boolean(success)});
        } else if (netInfo != null && !TextUtils.isEmpty(netInfo.apiName)) {
            MonitorReporter reporter = this.selectReporter(netInfo);
            if (reporter != null) {
                dispatch(reporter, this.toHashMap(this.toParamMap(netInfo)), success, netInfo.retCode, netInfo.resMsg);
            }
        }
    }

    /**
     * Names that ApiNameMatcher does not match go to the default reporter. Matched names go to
     * SpecialMonitorReporter only inside the special scene and are otherwise not reported. For
     * example, a matched name with isSpecialScene() false returns null.
     */
    private MonitorReporter selectReporter(MtopNetInfo netInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MonitorReporter) ipChange.ipc$dispatch("c48925f9", new Object[]{this, netInfo});
        }
        if (netInfo != null && !TextUtils.isEmpty(netInfo.apiName)) {
            if (!ApiNameMatcher.matches(netInfo.apiName)) {
                return DefaultMonitorReporterProvider.getInstance();
            }
            if (ApiNameMatcher.matches(netInfo.apiName) && this.isSpecialScene()) {
                return SpecialMonitorReporter.getInstance();
            }
        }
        return null;
    }

    private boolean isSpecialScene() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("822a311b", new Object[]{this});
        }
        // SpecialSceneAbTest caches its decision after the first evaluation, so this result stays
        // fixed once computed.
        return SpecialSceneAbTest.isSpecialScene();
    }

    /**
     * In debug builds every parameter is logged between separator lines before the reporter call.
     * The reporter receives the same map in both debug and release builds.
     */
    private static void dispatch(MonitorReporter reporter, HashMap<String, Object> params, boolean success, String retCode, String retMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("50e76356", new Object[]{reporter, params, new Boolean(success), retCode, retMsg});
        } else {
            if (AppUtils.isDebug()) {
                MilavanLog.i(TAG, "-------------------------------------------------------------------------------------------------------------------------------------------------");
                Iterator keyIterator = params.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    MilavanLog.i(TAG, key + ": " + params.get(key) + "\n");
                }

                MilavanLog.i(TAG, "-------------------------------------------------------------------------------------------------------------------------------------------------");
            }

            reporter.report(params, success, retCode, retMsg);
        }
    }

    /**
     * Returns a new HashMap holding a shallow copy of the entries, giving reporters the concrete
     * HashMap type.
     */
    public HashMap<String, Object> toHashMap(Map<String, Object> param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("578dba60", new Object[]{this, param});
        } else {
            HashMap tmp = new HashMap();
            tmp.putAll(param);
            return tmp;
        }
    }

    /**
     * Builds a map with a fixed OS tag and the app's version name.
     */
    private Map<String, String> getCommonParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("c61370cd", new Object[]{this});
        } else {
            HashMap commonParam = new HashMap();
            commonParam.put("osSystem", "android");
            commonParam.put("appVersion", AppUtils.getAppVerName(MilavanApplication.getInstance()));
            return commonParam;
        }
    }

    /**
     * Maps record fields to report keys. Numeric and boolean fields are stringified, so resCode -1
     * becomes "-1", while null string fields are stored as null values. Raw headers and the
     * decoded response string are not included.
     */
    private Map<String, Object> toParamMap(MtopNetInfo netInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("92825eb4", new Object[]{this, netInfo});
        } else {
            HashMap param = new HashMap();
            param.put("apiName", netInfo.apiName);
            param.put("baseUrl", netInfo.baseUrl);
            param.put("success", String.valueOf(netInfo.success));
            param.put("totalTime", netInfo.totalTime);
            param.put("oneWayTime", netInfo.oneWayTime);
            param.put("serverRt", netInfo.serverRt);
            param.put("resCode", String.valueOf(netInfo.resCode));
            param.put("resMsg", netInfo.resMsg);
            param.put("mtopTraceId", netInfo.traceId);
            param.put("params", netInfo.params);
//            上报spanProtocolType协议类型
            param.put("span_protocolType", netInfo.spanProtocolType);
            param.put("response", netInfo.responseJsonObject);
            return param;
        }
    }

    /**
     * Reports only when a context with a request exists, and returns "CONTINUE" whether or not it
     * reported.
     */
    @Override
    public String doAfter(MtopContext mtopContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ef07d9bd", new Object[]{this, mtopContext});
        } else {
            if (mtopContext != null && mtopContext.mtopRequest != null) {
                this.report(mtopContext.baseUrl, mtopContext.mtopRequest, mtopContext.mtopResponse, mtopContext.stats);
            }

            return "CONTINUE";
        }
    }

    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this}) : "MtopMonitor";
    }

    /**
     * Returns the JSON form of the object, or an empty string if serialization throws.
     */
    public static String serializeParams(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("96aeaa6f", new Object[]{object});
        } else {
            String params = "";

            try {
                params = JSON.toJSONString(object);
            } catch (Exception e) {
                MilavanLog.i(TAG, "parse request params error: " + e.getMessage());
            }

            return params;
        }
    }

    /**
     * Acts only for the one ads API name. It parses the response string and, for each result item
     * with an adItemDetail, removes feedbackUrls, logFeature and ifs, and strips eurl parameters
     * from clickUrl. Any failure, such as a null response or a missing data object, leaves
     * netInfo.response as it was, because the string is reassigned only after the loop finishes.
     */
    private MtopNetInfo filterAdResponse(MtopNetInfo netInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopNetInfo) ipChange.ipc$dispatch("7aaca9d6", new Object[]{this, netInfo});
        } else {
            try {
                if (!TextUtils.equals(netInfo.apiName, "mtop.milavan.guoguo.nbnetflow.ads.index.cn")) {
                    return netInfo;
                }

                JSONObject infoJson = (JSONObject) JSON.parse(netInfo.response);
                JSONArray resultArray = infoJson.getJSONObject("data").getJSONArray("result");
                Iterator iterator = resultArray.iterator();

                while (iterator.hasNext()) {
                    JSONObject item = (JSONObject) iterator.next();
                    JSONObject materialContentMapper = item.getJSONObject("materialContentMapper");
                    JSONObject adItemDetail = materialContentMapper.getJSONObject("adItemDetail");
                    if (adItemDetail != null) {
                        materialContentMapper.remove("feedbackUrls");
                        materialContentMapper.remove("logFeature");
                        adItemDetail.remove("ifs");
                        adItemDetail.put("clickUrl", this.stripEurlParam(adItemDetail.getString("clickUrl")));
                    }
                }

                netInfo.response = infoJson.toString();
            } catch (Exception e) {
            }

            return netInfo;
        }
    }

    /**
     * Drops each query parameter whose text starts with "eurl" and keeps the rest in order. For
     * example, "a?x=1&eurl=2&y=3" gives "a?x=1&y=3", and "a?eurl=1" gives "a?". A URL without "?"
     * is returned unchanged.
     */
    private String stripEurlParam(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6c405bb3", new Object[]{this, url});
        } else {
            if (url == null) {
                return null;
            }
            String[] parts = url.split("\\?");
            if (parts.length < 2) {
                return url;
            }
            String prefix = parts[0];
            String[] content = parts[1].split("&");
            StringBuilder contentBuilder = new StringBuilder();
            String[] contentArr = content;
            int contentLength = content.length;

            for (int i = 0; i < contentLength; ++i) {
                String c = contentArr[i];
                if (!c.startsWith("eurl")) {
                    if (contentBuilder.length() > 0) {
                        contentBuilder.append("&");
                    }

                    contentBuilder.append(c);
                }
            }

            return prefix + "?" + contentBuilder;
        }
    }

    /**
     * The instance is built when this class is first initialized, which the JVM does once and
     * thread-safely on first access from getInstance.
     */
    public static final class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static final MtopMonitor instance;

        static {
            instance = new MtopMonitor();
        }

        private InstanceHolder() {
        }

        public static MtopMonitor getInstance() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MtopMonitor) ipChange.ipc$dispatch("2ff3f18f", new Object[0]) : instance;
        }
    }
}
