/*
 * Builds the handshake message from app identity, page list, device details and host-client
 * details, all gathered into one JSON object. The constructor snapshots the app name, pages,
 * PhoneInfo and ClientInfo from the RVToolsManager registered in RVProxy. toJson reads the start
 * parameters again at serialization time to pick the first screen and copy a fixed set of launch
 * keys. The manager must be registered before construction, because its context and bound app are
 * used directly.
 */
package com.alibaba.ariver.tools.message;

import android.os.Build;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;
import com.alibaba.ariver.tools.utils.RVToolsDeviceIdHelper;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class HandshakeRequest extends BaseRequest {
    private String appId;
    private PhoneInfo phoneInfo;
    private ClientInfo clientInfo;
    private String appName;
    /**
     * Copy of the bound app's configured pages; getAppPages always returns a new list, so this is
     * empty rather than null when there are none.
     */
    private List<String> pages;

    public HandshakeRequest(String appId) {
        super(MessageType.HANDSHAKE);
        this.appId = appId;
        phoneInfo = new PhoneInfo();
        clientInfo = new ClientInfo();
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        // The app name comes from the manager context's app, while the pages come from getBindApp;
        // these are two separate lookups.
        appName = manager.getContext().getApp().getAppName();
        pages = RVToolsCommonUtil.getAppPages(manager.getBindApp());
    }

    /**
     * Writes messageType, appId, appName, phoneInfo, clientInfo, pages, firstScreen and
     * startParam, and builds the nested objects fresh on each call.
     */
    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        json.put("messageType", getMessageTypeName());
        json.put("appId", appId);
        json.put("appName", appName);
        json.put("phoneInfo", phoneInfo.toJson());
        json.put("clientInfo", clientInfo.toJson());
        json.put("pages", pages);
        Bundle startParams = RVProxy.get(RVToolsManager.class).getContext().getStartParams();
        // An explicit firstScreen start parameter takes precedence; otherwise the first entry of
        // the page list is used, or an empty string when the list is empty.
        String firstScreen = startParams.containsKey("firstScreen") ? startParams.getString("firstScreen")
                : (pages.isEmpty() ? "" : pages.get(0));
        // For example, pages [pages/index/index, pages/logs/logs] with no firstScreen key sends
        // pages/index/index.
        json.put("firstScreen", firstScreen);
        JSONObject startParam = buildStartParam(startParams);
        json.put("startParam", startParam);
        return json;
    }

    /**
     * Copies thirteen fixed launch keys as strings, defaulting each to "" so the receiver always
     * sees every key; other bundle keys are dropped. appId comes from the constructor argument,
     * not the bundle. A bundle holding only isRemoteDebug=yes yields yes for that key and "" for
     * the other twelve.
     */
    private JSONObject buildStartParam(Bundle startParams) {
        RVLogger.d("HandshakeRequest", "parseStartParam "+startParams);
        JSONObject json = new JSONObject();
        json.put("appId", appId);
        json.put("nbsv", BundleUtils.getString(startParams, "nbsv", ""));
        json.put("nbsource", BundleUtils.getString(startParams, "nbsource", ""));
        json.put("nbprefer", BundleUtils.getString(startParams, "nbprefer", ""));
        json.put("nboffline", BundleUtils.getString(startParams, "nboffline", ""));
        json.put("nbtoken", BundleUtils.getString(startParams, "nbtoken", ""));
        json.put("enableBugme", BundleUtils.getString(startParams, "enableBugme", ""));
        json.put("chInfo", BundleUtils.getString(startParams, "chInfo", ""));
        json.put("channelId", BundleUtils.getString(startParams, "channelId", ""));
        json.put("enablePolyfillWorker", BundleUtils.getString(startParams, "enablePolyfillWorker", ""));
        json.put("isRemoteDebug", BundleUtils.getString(startParams, "isRemoteDebug", ""));
        json.put("appxRouteFramework", BundleUtils.getString(startParams, "appxRouteFramework", ""));
        json.put("appVersion", BundleUtils.getString(startParams, "appVersion", ""));
        json.put("version", BundleUtils.getString(startParams, "version", ""));
        RVLogger.d("HandshakeRequest", "parseStartParam - startParamJson "+json.toJSONString());
        return json;
    }

    public String toJsonString(){
        return toJson().toJSONString();
    }

    /**
     * Field initializers capture the values when the object is built. phoneId is therefore fixed
     * at handshake construction, even on the device-ID branch that produces a new value per call.
     */
    static class PhoneInfo {
        private String platform = "Android";
        private String phoneModel = Build.MODEL;
        private String phoneId = RVToolsDeviceIdHelper.getDeviceId();
        private String osVersion = Build.VERSION.RELEASE;

        JSONObject toJson(){
            JSONObject json = new JSONObject();
            json.put("platform", platform);
            json.put("phoneModel", phoneModel);
            json.put("phoneId", phoneId);
            json.put("osVersion", osVersion);
            return json;
        }
    }

    static class ClientInfo {
        private String clientPlatform;
        private String clientVersion;
        private String developerVersion;
        private String packageUrl;
        private String packageSize;

        /**
         * Each package field starts as "" so it stays non-null if the app model lookup throws. The
         * lookups run in order, so a throw partway through keeps the values already read and ""
         * for the rest. Exceptions from the platform and client version lookups, which sit outside
         * the try, propagate.
         */
        ClientInfo() {
            developerVersion = "";
            packageUrl = "";
            packageSize = "";
            clientPlatform = detectClientPlatform();
            clientVersion = RVKernelUtils.getClientVersion();
            try {
                AppModel appModel = RVProxy.get(RVToolsManager.class).getContext().getApp().getAppModel();
                developerVersion = appModel.getAppInfoModel().getDeveloperVersion();
                packageUrl = appModel.getAppInfoModel().getPackageUrl();
                packageSize = appModel.getAppInfoModel().getPackageSize();
            }catch (Throwable ignored){}
        }

        /**
         * Matches the process name by substring against two fixed package names, checked in order
         * with the first match winning, and falls back to "Unknown".
         */
        private static String detectClientPlatform(){
            String process = ProcessUtils.getProcessName();
            if(process.contains("com.eg.android.AlipayGphone")){
                return "Alipay";
            } else if(process.contains("com.taobao.taobao")){
                return "Taobao";
            } else {
                return "Unknown";
            }
        }

        JSONObject toJson(){
            JSONObject json = new JSONObject();
            json.put("clientPlatform", clientPlatform);
            json.put("clientVersion", clientVersion);
            json.put("developerVersion", developerVersion);
            json.put("packageUrl", packageUrl);
            json.put("packageSize", packageSize);
            return json;
        }
    }
}
