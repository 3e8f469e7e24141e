/*
 * Fetches mini-app info over plain HTTP instead of through the usual request channel.
 * requestAppInfo gathers client, router, user and device values, puts them into URL-encoded
 * headers, and signs a canonical list built from those headers and the query values. It then picks
 * a host from the channel model by environment, sends a GET through the transport service, and
 * parses the body as a JSON list of TriverAppModel. Every failure path returns a response with
 * success false and an error code, and commits a monitor failure record. setChannelModel must be
 * called before requestAppInfo, because the channel model supplies the host, the monitor name and
 * the guard config.
 */
package com.alibaba.triver.appinfo.channel;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.triver.Triver;
import com.alibaba.triver.appinfo.core.AppRequestParams;
import com.alibaba.triver.appinfo.utils.AppInfoMonitorUtils;
import com.alibaba.triver.kit.api.network.CommonResponse;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.utils.TriverSignUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The only instance state is the channel model, which requestAppInfo and getGuardConfig read and
 * setChannelModel replaces.
 */
public class AppInfoHttpRequestClient implements IAppInfoRequestClient {

    private static final String TAG = "AppInfoCenter";

    /**
     * Null until setChannelModel is called. While it is null, requestAppInfo fails with
     * ERR_CHANNEL_MODEL_NOT_FOUND, and getGuardConfig returns null.
     */
    private RouterConfigModel.ChannelModel channelModel;

    /**
     * Builds, signs, sends and parses one request for the app and version in
     * requestParams.mainRequest. response.data is filled only on success, and every failure
     * records timing through AppInfoMonitorUtils with the monitor type chosen below.
     */
    @Override
    public CommonResponse<List<TriverAppModel>, JSONObject> requestAppInfo(AppRequestParams requestParams) {
        long startTimestamp = System.currentTimeMillis();
        // The monitor type comes from the channel name when there is one: a channel named "cdn"
        // gives "cdn_ori". With no model or an empty name it stays "cdnRequest_ori".
        String monitorType = "cdnRequest_ori";
        if (channelModel != null && !TextUtils.isEmpty(channelModel.name)) {
            monitorType = channelModel.name + "_ori";
        }
        // mainRequest is a pair whose first value is the app id and whose second value is the
        // requested version.
        String appId = requestParams.mainRequest.first;
        String version = requestParams.mainRequest.second;
        CommonResponse<List<TriverAppModel>, JSONObject> response = new CommonResponse<>();
        // 1.获取请求参数
        // 获取app version
        String appVersion = getAppVersion();
        // 获取router的版本
        String routerVersion = AppInfoChannelRouter.getInstance().getRouterVersion();
        // 获取user id
        String userId = getUserId();
        // 读取user nick
        String userNick = getUserNick();
        // 读取utdid
        String utdid = Triver.getUtdid();
        // The utdid is both a header and part of the signed content, so the request cannot be
        // built without it. This check and the appKey check run before any network work.
        if (TextUtils.isEmpty(utdid)) {
            RVLogger.e(TAG, "utdid获取失败，降级回mtop请求。");
            response.success = false;
            response.errorCode = "ERR_UTDID_NOT_FOUND";
            response.errorMsg = "utdid未找到";
            AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
            return response;
        }
        // 读取appKey
        String mtopAppKey = getAppKey();
        if (TextUtils.isEmpty(mtopAppKey)) {
            RVLogger.e(TAG, "mtopAppKey获取失败，降级回mtop请求。");
            response.success = false;
            response.errorCode = "ERR_MTOP_APPKEY_NOT_FOUND";
            response.errorMsg = "mtopAppKey未找到";
            AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
            return response;
        }
        // A wildcard version "*" is sent as an empty value. The signed list, the query string and
        // later monitor records then all carry "version=" with nothing after it.
        if (TextUtils.equals("*", version)) {
            version = "";
        }
        // 获取URL
        String oriUrl = requestParams.oriUrl;

        // 2.1 Header Map
        Map<String, String> headerMap = new HashMap<>();
        // client version
        headerMap.put("miniapp-cx-client-version", appVersion == null ? "" : encodeUrl(appVersion));
        // router version
        headerMap.put("miniapp-cx-router-version", (routerVersion == null ? "" : encodeUrl(routerVersion)));
        // platform
        headerMap.put("miniapp-cx-platform", encodeUrl("Android"));
        // sdk version
        headerMap.put("miniapp-cx-sdk-version", encodeUrl("1.0.11"));
        // user id
        headerMap.put("miniapp-cx-user-id", (userId == null ? "" : encodeUrl(userId)));
        // user nick
        headerMap.put("miniapp-cx-user-nick", (userNick == null ? "" : encodeUrl(userNick)));
        // utdid
        headerMap.put("miniapp-cx-utdid", encodeUrl(utdid));
        // sorted header keys for signing
        List<String> keys = TriverSignUtils.sortKeys(headerMap.keySet());
        // append params, except sign content
        List<String> inputList = new ArrayList<>();
        // 方法名
        inputList.add("GET");
        // The signed list is "GET", then one key=value line per header in sorted order, then an
        // empty line in the body slot, then appId, mtopAppkey, version and fullUrl. The order is
        // fixed by sortKeys, so HashMap iteration order cannot change the signature, and the
        // header values are signed in the same encoded form that is sent.
        for (String key : keys) {
            inputList.add(key + "=" + headerMap.get(key));
        }
        // 请求体
        inputList.add("");
        // 小程序id
        inputList.add("appId=" + appId);
        // mtopAppkey
        inputList.add("mtopAppkey=" + mtopAppKey);
        // 小程序版本
        inputList.add("version=" + (version == null ? "" : version));
        // 全量url
        inputList.add("fullUrl=" + (oriUrl == null ? "" : oriUrl));
        // 加签
        long signStart = System.currentTimeMillis();
        // An empty signature is treated as a failure. The cost of signing is logged and
        // flow-logged first, so a failed sign is still timed.
        String signContent = TriverSignUtils.sign(inputList);
        long signEnd = System.currentTimeMillis();
        String log = appId + " http request sign cost " + (signEnd - signStart) + "ms.";
        RVProxy.get(RVMonitor.class).flowLog("APP_INFO_STATIC_SIGN_SUCCESS", log, "AppInfo", appId, null, null);
        RVLogger.d(TAG, log);
        if (TextUtils.isEmpty(signContent)) {
            RVLogger.e(TAG, "请求加签失败，降级回mtop请求。");
            response.success = false;
            response.errorCode = "ERR_LOCAL_SIGN_FAIL";
            response.errorMsg = "本地签名生成失败";
            AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
            return response;
        }
        // The signature and the utdid hash are added after signing, so neither is part of the
        // signed content.
        headerMap.put("miniapp-sign-content", signContent);
        // Concatenating with "" turns whatever getUtdidHash returns into a string header value.
        headerMap.put("miniapp-utdid-hash", AppInfoChannelRouter.getInstance().getUtdidHash() + "");
        // 根据环境选择host
        if (channelModel == null) {
            // The channel model is checked only here, after signing, because nothing before this
            // point needs a host.
            RVLogger.e(TAG, "channelModel未设置，降级回mtop请求。");
            response.success = false;
            response.errorCode = "ERR_CHANNEL_MODEL_NOT_FOUND";
            response.errorMsg = "channelModel未设置";
            AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
            return response;
        }
        String url;
        try {
            // An empty envIndex or "0" selects onlineHost, and any other value selects preHost. If
            // reading the environment throws, the catch below falls back to onlineHost.
            String envIndex = RVProxy.get(IEnvProxy.class).getEnvValue("envIndex");
            if (TextUtils.isEmpty(envIndex) || "0".equals(envIndex)) {
                url = channelModel.onlineHost;
            } else {
                url = channelModel.preHost;
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "http channel check env error", e);
            url = channelModel.onlineHost;
        }
        // 构造url
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("mtopAppkey", mtopAppKey)
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("version", version == null ? "" : version)
                .appendQueryParameter("fullUrl", oriUrl != null ? oriUrl : "")
                .build();
        // The GET carries no body and has a 30000 ms timeout. The query holds the same four values
        // as the signed list, and the Uri builder percent-encodes them.
        RVTransportService transportService = RVProxy.get(RVTransportService.class);
        RVHttpRequest.Builder builder = RVHttpRequest.newBuilder().headers(headerMap).method("GET").url(uri.toString()).requestData(null).timeout(30000L);
        RVHttpRequest request = builder.build();
        // A configuration switch decides whether the transport service receives "sync" or "async"
        // as the requestType ext param.
        if (TROrangeController.isSyncAppInfoRequest()) {
            request.addExtParams("requestType", "sync");
        } else {
            request.addExtParams("requestType", "async");
        }
        try {
            // Any exception thrown from here to the end of parsing is caught below and reported as
            // ERR_SYSTEM_ERROR.
            RVHttpResponse httpResponse = transportService.httpRequest(request);
            if (httpResponse == null) {
                response.success = false;
                response.errorCode = "ERR_EMPTY_RESPONSE";
                response.errorMsg = "ERR_EMPTY_RESPONSE";
                AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
                return response;
            }
            // Only statuses from 200 to 299 reach parsing. A 204 whose response stream is null,
            // for example, ends as ERR_EMPTY_DATA.
            if (httpResponse.getStatusCode() >= 200 && httpResponse.getStatusCode() < 300) {
                // 成功
                InputStream stream = httpResponse.getResStream();
                if (stream != null) {
                    // extractHeaders keeps key case as received, so both the lower-case and the
                    // capitalised content-type spellings are tried.
                    Map<String, String> extractHeaders = extractHeaders(httpResponse);
                    String string = extractHeaders.get("content-type");
                    if (TextUtils.isEmpty(string)) {
                        string = extractHeaders.get("Content-Type");
                    }
                    String responseBody = readAsString(stream, string);
                    if (responseBody != null) {
                        RVLogger.d(TAG, appId + " response data:" + responseBody);
                        List<TriverAppModel> appList;
                        try {
                            // The anonymous TypeReference keeps the generic element type for
                            // fastjson, so the body must be a JSON array of app objects. Malformed
                            // JSON gives ERR_RESPONSE_PARSE with the parser's message.
                            appList = JSON.parseObject(responseBody, new TypeReference<List<TriverAppModel>>() {
                            });
                        } catch (Exception e) {
                            RVLogger.e(TAG, appId + "http channel send request error", e);
                            response.success = false;
                            response.errorCode = "ERR_RESPONSE_PARSE";
                            response.errorMsg = e.getMessage();
                            AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
                            return response;
                        }
                        // A null or empty list counts as no data. The request succeeds only when
                        // at least one app entry came back.
                        if (appList != null && !appList.isEmpty()) {
                            response.success = true;
                            response.data = appList;
                            String log2 = appId + " http SyncLoad request cost " + (System.currentTimeMillis() - startTimestamp) + "ms.";
                            RVProxy.get(RVMonitor.class).flowLog("APP_INFO_STATIC_REQUEST_SUCCESS", log2, "AppInfo", appId, null, null);
                            RVLogger.d(TAG, log2);
                            // 上报当前app的请求结果
                            for (TriverAppModel app : appList) {
                                // Only entries whose app id matches the requested one are reported
                                // to monitoring, and each entry's own success flag picks
                                // commitSuccess or commitFail. The overall response stays
                                // successful even when that entry itself failed.
                                if (app == null || !TextUtils.equals(appId, app.getAppId())) {
                                    continue;
                                }
                                if (!app.success) {
                                    AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), app.errorCode, app.errorMsg, null);
                                } else {
                                    AppInfoMonitorUtils.commitSuccess(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), null);
                                }
                            }
                        } else {
                            response.success = false;
                            response.errorCode = "ERR_EMPTY_DATA";
                            response.errorMsg = "ERR_EMPTY_DATA";
                            AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
                            return response;
                        }
                    } else {
                        response.success = false;
                        response.errorCode = "ERR_EMPTY_DATA";
                        response.errorMsg = "ERR_EMPTY_DATA";
                        AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
                        return response;
                    }
                } else {
                    response.success = false;
                    response.errorCode = "ERR_EMPTY_DATA";
                    response.errorMsg = "ERR_EMPTY_DATA";
                    AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
                    return response;
                }
            } else {
                // 失败
                if (httpResponse.getStatusCode() == -1) {
                    // A status of -1 is reported as ERR_CONNECT_FAILED. Any other non-2xx status,
                    // for example 404, gives ERR_REQUEST_FAILED with the message "errorCode::404".
                    response.success = false;
                    response.errorCode = "ERR_CONNECT_FAILED";
                    response.errorMsg = "ERR_CONNECT_FAILED";
                    AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
                    return response;
                }
                response.success = false;
                response.errorCode = "ERR_REQUEST_FAILED";
                response.errorMsg = "errorCode::" + httpResponse.getStatusCode();
                AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
                return response;
            }
        } catch (Exception e) {
            // This catch does not return. Control falls through to the shared return with success
            // false.
            RVLogger.e(TAG, appId + "http channel send request error", e);
            response.success = false;
            response.errorCode = "ERR_SYSTEM_ERROR";
            response.errorMsg = e.getMessage();
            AppInfoMonitorUtils.commitFail(appId, version, monitorType, startTimestamp, System.currentTimeMillis(), response.errorCode, response.errorMsg, null);
        }
        // Reached after a successful parse and after the catch above. Every other path returns
        // early.
        return response;
    }

    @Override
    public void setChannelModel(RouterConfigModel.ChannelModel channelModel) {
        this.channelModel = channelModel;
    }

    @Override
    public RouterConfigModel.GuardConfig getGuardConfig() {
        // Returns null when no channel model is set, so callers get no guard config in that case.
        return channelModel != null ? channelModel.guardConfig : null;
    }

    /**
     * Returns "" if the environment proxy throws. A null from the proxy is passed through, and
     * requestAppInfo maps it to an empty header.
     */
    private static String getAppVersion() {
        String appVersion = "";
        try {
            IEnvProxy envProxy = RVProxy.get(IEnvProxy.class);
            appVersion = envProxy.getEnvValue("appVersion");
        } catch (Exception e) {
            RVLogger.e(TAG, "http channel getAppVersion error", e);
        }
        return appVersion;
    }

    /**
     * Returns "" if the environment proxy throws. An empty or null key makes requestAppInfo fail
     * with ERR_MTOP_APPKEY_NOT_FOUND.
     */
    private static String getAppKey() {
        String appKey = "";
        try {
            IEnvProxy envProxy = RVProxy.get(IEnvProxy.class);
            appKey = envProxy.getEnvValue("appKey");
        } catch (Exception e) {
            RVLogger.e(TAG, "http channel getAppKey error", e);
        }
        return appKey;
    }

    /**
     * Returns "" when the account service throws. A null id is sent as an empty header.
     */
    private static String getUserId() {
        String userId = "";
        try {
            RVAccountService accountService = RVProxy.get(RVAccountService.class);
            userId = accountService.getUserId(null);
        } catch (Exception e) {
            RVLogger.e(TAG, "http channel getUserId error", e);
        }
        return userId;
    }

    /**
     * Returns "" when the account service throws. A null nick is sent as an empty header.
     */
    private static String getUserNick() {
        String userNick = "";
        try {
            RVAccountService accountService = RVProxy.get(RVAccountService.class);
            userNick = accountService.getNick(null);
        } catch (Exception e) {
            RVLogger.e(TAG, "http channel getUserNick error", e);
        }
        return userNick;
    }

    /**
     * Applied to the lower-cased content type, so "application/json; charset=GBK" yields "gbk".
     * Only letters, digits and hyphens are captured.
     */
    private static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    /**
     * Reads the whole stream in 1 KB chunks and decodes it with the charset from the content type,
     * defaulting to utf-8. If reading fails or the charset name is unsupported, it returns
     * whatever bytes were collected, decoded with the platform default. The stream is closed in
     * every case.
     */
    private static String readAsString(InputStream stream, String contentTypeValue) {
        String charset = "utf-8";
        if (contentTypeValue != null) {
            Matcher matcher = CHARSET_PATTERN.matcher(contentTypeValue.toLowerCase());
            if (matcher.find()) {
                charset = matcher.group(1);
            }
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] buff = new byte[1024];
            int len;
            while ((len = stream.read(buff)) != -1) {
                output.write(buff, 0, len);
            }
            return output.toString(charset);
        } catch (Exception e) {
            RVLogger.e(TAG, "http channel readAsString error", e);
            // Falls back to the platform default charset, so a partial or oddly encoded body is
            // still returned rather than null.
            return output.toString();
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                RVLogger.e(TAG, "http channel readAsString error", e);
            }
        }
    }

    /**
     * transform headers, keeping the first value of each header
     */
    private static Map<String, String> extractHeaders(RVHttpResponse httpResponse) {
        // Stores a null header name under "_" and skips names whose value list is empty. Every key
        // keeps the case the transport layer gave it.
        Map<String, String> headers = new HashMap<>();
        if (httpResponse.getHeaders() != null) {
            Set<Map.Entry<String, List<String>>> entries = httpResponse.getHeaders().entrySet();
            for (Map.Entry<String, List<String>> entry : entries) {
                if (entry.getValue().size() > 0) {
                    headers.put(entry.getKey() == null ? "_" : entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return headers;
    }

    /**
     * Returns null for null or empty input and for encoding errors; otherwise it form-encodes as
     * UTF-8, so a space becomes "+" and "Android" stays unchanged.
     */
    private static String encodeUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
            RVLogger.e(TAG, "encode str error", e);
            return null;
        }
    }
}
