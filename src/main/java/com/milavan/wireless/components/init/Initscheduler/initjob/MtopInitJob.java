/*
 * Configures the mtop and network SDKs during app startup and installs three hooks on them.
 * execute sets debug logging and protocol switches, runs NetworkInitializer, overrides app keys in
 * debug builds, then registers WvRequestInterceptor for web-view mtop calls and
 * NetworkQualityListener for speed changes. In debug mode it also adds EagleEyeInterceptor and may
 * post a replay toast, and it always ends by running MtopMonitorInitJob directly. Every method
 * here first reads the static $ipChange field and, when it is set, hands its arguments to it and
 * skips its own body.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import anet.channel.bytes.ByteArray;
import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.QualityChangeFilter;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.config.NetworkConfigCenter;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;
import anetwork.channel.monitor.Monitor;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.network.NetworkInitializer;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.MtopHeaderUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.intf.IWVRequestInterceptor;
import mtopsdk.mtop.intf.MtopSetting;

import unnamed.TrackUtils;

public class MtopInitJob implements IInitJob {
    /**
     * Fallback rule list used when the remote config key is absent: a JSON array of objects, each
     * with page (host plus path, no scheme or query), api, version, needLogin and sessionOption,
     * read by WvRequestInterceptor.intercept.
     */
    private static final String defaultInterceptConfig = "[{\"page\":\"main.m.taobao.com/detail/index.html\",\"api\":\"mtop.taobao.mercury.addCollect\",\"version\":\"1.0\",\"needLogin\":\"false\",\"sessionOption\":\"AutoLoginAndManualLogin\"},{\"page\":\"main.m.taobao.com/detail/index.html\",\"api\":\"mtop.baichuan.trade.add.bag\",\"version\":\"1.0\",\"needLogin\":\"false\",\"sessionOption\":\"AutoLoginAndManualLogin\"},{\"page\":\"h5.m.taobao.com/awp/core/detail.htm\",\"api\":\"mtop.taobao.mercury.addCollect\",\"version\":\"1.0\",\"needLogin\":\"false\",\"sessionOption\":\"AutoLoginAndManualLogin\"}]";
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(String context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, context});
            return;
        }
        // Debug builds print SDK logs directly instead of routing them through tlog.
        if (AppUtils.isDebugMode) {
            TBSdkLog.setTLogEnabled(false);
            TBSdkLog.setPrintLog(true);
            TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);
            ALog.setUseTlog(false);
        }
        // Both conditions must hold: SPDY and SSL are turned off only in a debug build whose
        // stored preference has SPDY disabled, so release builds keep the library's own settings.
        if (AppUtils.isDebugMode && !SharedPreUtils.getInstance().isNetworkSpdyEnable()) {
            NetworkConfigCenter.setSpdyEnabled(false);
            NetworkConfigCenter.setSSLEnabled(false);
        }
        if (SharedPreUtils.getInstance().isMtopOptOpen()) {
            NetworkConfigCenter.setBindServiceOptimize(true);
        }
        // The switches above are set before NetworkInitializer.init, so they are already in place
        // when it runs.
        NetworkInitializer.init();
        // This uses AppUtils.isDebug(), a different check from the isDebugMode flag above; when
        // true, the same stage-dependent key is registered under three key names.
        if (AppUtils.isDebug()) {
            String appkey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
            MilavanLog.d("MtopInitJob", "set APPKey =" + appkey);
            MtopSetting.setAppKey("milavan2c", appkey);
            MtopSetting.setAppKey("INNER", appkey);
            MtopSetting.setAppKey("MTOP_ID_TAOBAO", appkey);
        }
        MtopHeaderUtil.setMtopUserEdition();
        // Each registration makes a new instance, but the rule cache is static, so rules parsed by
        // any instance are shared.
        MtopSetting.registerWVRequestInterceptor(new WvRequestInterceptor());
        QualityChangeFilter qualityChangeFilter = new QualityChangeFilter();
        // The listener is registered with a QualityChangeFilter built with no arguments; each
        // change that passes it is reported by NetworkQualityListener.
        Monitor.addListener(new NetworkQualityListener(), qualityChangeFilter);
        if (AppUtils.isDebugMode) {
            InterceptorManager.addInterceptor(new EagleEyeInterceptor());
            if (isReplayHomePage().booleanValue()) {
                // The toast is posted as a task through TaskManager rather than shown inline; the
                // literal 1 is Toast.LENGTH_LONG.
                TaskManager.getInstance().submitRunnable(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override // java.lang.Runnable
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        } else {
                            Toast.makeText(MilavanApplication.getInstance(), "回放首页中", 1).show();
                        }
                    }
                });
            }
        }
        // Runs the monitor job synchronously on this thread as the last step; its null context is
        // only passed on to its $ipChange.
        new MtopMonitorInitJob().execute(null);
    }

    // Asks the optional replay module, via reflection, whether the home page is being replayed.
    private Boolean isReplayHomePage() {
        // Any failure here (class absent, no no-arg constructor, method missing, or a result that
        // is not a Boolean) is caught and yields false.
        try {
            Class<?> cls = Class.forName("com.milavan.wireless.replay.ReplayHelper");
            Object helper = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            return (Boolean) cls.getMethod("isReplayHome", new Class[0]).invoke(helper, new Object[0]);
        } catch (Exception e) {
            return false;
        }
    }

    // Debug interceptor that logs the EagleEye trace id of each response.
    public static class EagleEyeInterceptor implements Interceptor {
        public static transient volatile IpChange $ipChange;

        /**
         * Private constructor, so only the enclosing class can create it; execute does so only in
         * debug mode.
         */
        private EagleEyeInterceptor() {
        }

        @Override // anetwork.channel.interceptor.Interceptor
        public Future intercept(final Interceptor.Chain chain) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Future) ipChange.ipc$dispatch("793d1164", new Object[]{this, chain});
            }
            // Passes a rebuilt copy of the request down the chain and wraps the callback so
            // headers can be logged; each wrapper method must forward to chain.callback(), or the
            // original caller would never receive that event.
            return chain.proceed(chain.request().newBuilder().build(), new Callback() {
                public static transient volatile IpChange $ipChange;

                @Override // anetwork.channel.interceptor.Callback
                public void onResponseCode(int response, Map<String, List<String>> responseHeaders) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("38c34976", new Object[]{this, new Integer(response), responseHeaders});
                        return;
                    }
                    // Lookup is by exact map key: x-eagleeye-id is tried first, then
                    // EagleEye-TraceId, and only the first value is logged. For host a.b, path /x,
                    // id 0ab and code 200 the log reads "a.b/x EagleEye-id=0ab &
                    // responseCode=200".
                    List<String> list = responseHeaders.get("x-eagleeye-id");
                    if (list == null || list.isEmpty()) {
                        list = responseHeaders.get("EagleEye-TraceId");
                    }
                    if (list == null || list.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(chain.request().getUrl().getHost());
                        sb.append(chain.request().getUrl().getPath());
                        sb.append(" EagleEye-id is NULL & responseCode=");
                        sb.append(response);
                        MilavanLog.d("MTOP-EagleEye-id", sb.toString());
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(chain.request().getUrl().getHost());
                        sb2.append(chain.request().getUrl().getPath());
                        sb2.append(" EagleEye-id=");
                        sb2.append(list.get(0));
                        sb2.append(" & responseCode=");
                        sb2.append(response);
                        MilavanLog.d("MTOP-EagleEye-id", sb2.toString());
                    }
                    // Logging happens before forwarding, so the log line precedes the downstream
                    // response-code callback.
                    chain.callback().onResponseCode(response, responseHeaders);
                }

                @Override // anetwork.channel.interceptor.Callback
                public void onDataReceiveSize(int totalSize, int recvSize, ByteArray chunkData) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("d30133c3", new Object[]{this, new Integer(totalSize), new Integer(recvSize), chunkData});
                        return;
                    }
                    chain.callback().onDataReceiveSize(totalSize, recvSize, chunkData);
                }

                @Override // anetwork.channel.interceptor.Callback
                public void onFinish(DefaultFinishEvent finishEvent) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("1eb0dbf1", new Object[]{this, finishEvent});
                        return;
                    }
                    chain.callback().onFinish(finishEvent);
                }
            });
        }

        /**
         * Maps null or empty input to NoBiz and returns any other string unchanged.
         */
        private String normalizeBizName(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("beadc394", new Object[]{this, str});
            } else if (TextUtils.isEmpty(str)) {
                return "NoBiz";
            } else {
                return str;
            }
        }
    }

    public static class NetworkQualityListener implements INetworkQualityChangeListener {
        public static transient volatile IpChange $ipChange;

        private NetworkQualityListener() {
        }

        @Override // anet.channel.monitor.INetworkQualityChangeListener
        public void onNetworkQualityChanged(NetworkSpeed oldSpeed) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("6565bb89", new Object[]{this, oldSpeed});
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("networkSpeed", oldSpeed.getDesc());
            hashMap.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            TrackUtils.ctrlClick("Page_CNHome", "network_quality", hashMap);
        }
    }

    public static class WvRequestInterceptor implements IWVRequestInterceptor {
        public static transient volatile IpChange $ipChange;
        private final String MODULE_CN_ACCOUNT;
        private final String exceptionEventName;
        /**
         * Shared by all instances and loaded lazily on the first call with non-empty arguments,
         * then kept; a parse failure or a null result leaves an empty array, so later calls match
         * nothing and do not read the config again.
         */
        private static volatile JSONArray interceptRules = null;

        private WvRequestInterceptor() {
            this.MODULE_CN_ACCOUNT = "cn_account_h5";
            this.exceptionEventName = "cn_account_exception";
        }

        @Override // mtopsdk.mtop.intf.IWVRequestInterceptor
        public HashMap<String, String> intercept(String str, String str2, String str3) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (HashMap) ipChange.ipc$dispatch("27bacf0a", new Object[]{this, str, str2, str3});
            } else if (TextUtils.isEmpty(str3) || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                return null;
            } else {
                if (interceptRules == null) {
                    // Reads the rule JSON from remote config namespace home, falling back to the
                    // built-in list.
                    String config = OrangeConfigManager.getInstance().getConfig("home", "cn_account_mtop_intercept", defaultInterceptConfig);
                    try {
                        JSONArray parsedRules = JSON.parseArray(config);
                        interceptRules = parsedRules != null ? parsedRules : new JSONArray();
                    } catch (Exception e) {
                        interceptRules = new JSONArray();
                        // Parse errors are reported under failure code 1; URL parse errors below
                        // use code 2.
                        AppMonitor.Alarm.commitFail("cn_account_h5", "cn_account_exception", "1", e.getMessage());
                    }
                }
                int i = 0;
                // Rules are tried in order and the first match wins; a null entry ends the search
                // and returns null, even if later rules would match.
                while (i < interceptRules.size()) {
                    JSONObject jSONObject = interceptRules.getJSONObject(i);
                    if (jSONObject == null) {
                        return null;
                    }
                    Uri uri = null;
                    try {
                        // The URL is parsed again for each rule; if parsing fails, host becomes
                        // empty and cannot match, since rules with an empty page are skipped.
                        uri = Uri.parse(str3);
                    } catch (Exception e2) {
                        AppMonitor.Alarm.commitFail("cn_account_h5", "cn_account_exception", "2", e2.getMessage());
                    }
                    String host = uri != null ? uri.getHost() + uri.getPath() : "";
                    String string = jSONObject.getString("page");
                    String string2 = jSONObject.getString("api");
                    String string3 = jSONObject.getString("version");
                    if (TextUtils.isEmpty(string) || !string.equals(host) || !str.equals(string2) || !str2.equals(string3)) {
                        MilavanLog.i("CNContainer.CNAccount.MtopIntercept", "not hit intercept,url:" + str3 + ",api:" + str);
                        i++;
                    } else {
                        MilavanLog.i("CNContainer.CNAccount.MtopIntercept", "hit intercept,url:" + str3 + ",api:" + str);
                        // A hit returns accountSite set to a fixed constant plus needLogin and
                        // sessionOption copied from the rule; a key the rule lacks is stored as a
                        // null value.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("accountSite", "taobao");
                        hashMap.put("needLogin", jSONObject.getString("needLogin"));
                        hashMap.put("sessionOption", jSONObject.getString("sessionOption"));
                        return hashMap;
                    }
                }
                return null;
            }
        }
    }
}
