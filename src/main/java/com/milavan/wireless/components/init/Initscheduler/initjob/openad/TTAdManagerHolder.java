/*
 * Manages a single initialization of the ad SDK and tells callers when it is ready. If the SDK is
 * already initialized, init answers at once. Otherwise it checks the SDK plugin through
 * TTSdkPluginLoader and either calls initSdk directly or downloads the plugin first and then goes
 * through initAds. initSdk starts TTAdSdk.init only when no init is in flight; it uses the shared
 * sdkInitializing flag and the pendingCallbacks list so that callers arriving during init are
 * queued and receive the same result. refreshAdConfig pushes the stored personalization switch to
 * the SDK as a JSON data string.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.openad;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.dynamic.TTSdkPluginLoader;
import com.milavan.wireless.dynamic.TTSdkPluginSubscriber;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.TrackerUtil;

/**
 * 穿山甲广告管理类
 */
public class TTAdManagerHolder {
    /**
     * When this is set to a non-null handler, each static method of this class passes its call to
     * ipc$dispatch with a fixed key and its arguments, and returns that result instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 穿山甲个性化开关标识
     */
    public static final String RECOMMEND_AD_SWITCH_KEY = "recommend_ad_switch";
    /**
     * 个性化开关——开启
     */
    public static final String SWITCH_ON_VALUE = "1";
    /**
     * 个性化开关——关闭
     */
    public static final String SWITCH_OFF_VALUE = "0";
    /**
     * 日志TAG
     */
    private static final String TAG = "Zeus/" + TTAdManagerHolder.class.getSimpleName();
    /**
     * 当前穿山甲的SDK是否正在初始化
     */
    private static volatile boolean sdkInitializing = false;
    /**
     * SDK初始化期间等待结果的回调
     */
    private static final List<OpenAdInitCallback> pendingCallbacks = new ArrayList<>();

    /**
     * 直接进行SDK初始化
     *
     * @param context 初始化的Context实例
     * @param injectedCallback 广告初始化情况回调
     */
    public static void initAds(Context context, OpenAdInitCallback injectedCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Unlike init, this neither checks nor loads the plugin, nor refreshes the config. If
            // the SDK is already initialized, the callback is told of success at once.
            initSdk(context, injectedCallback);
        } else {
            ipChange.ipc$dispatch("dadfdb90", new Object[]{context, injectedCallback});
        }
    }

    /**
     * 广告SDK初始化
     *
     * @param callback 初始化情况回调，有可能是成功的，也有可能是失败的
     */
    public static void init(final OpenAdInitCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.i(TAG, "开始初始化...");
            // An already initialized SDK ends init here. With a null callback, init returns
            // without refreshing the config.
            if (TTAdSdk.isInitSuccess()) {
                MilavanLog.i(TAG, "初始化已经成功了...");
                if (null != callback) {
                    // The config is refreshed before the manager is handed over, so the stored
                    // personalization switch is applied first.
                    refreshAdConfig();
                    callback.initSuccess(TTAdSdk.getAdManager());
                }
                return;
            }

            // init takes no context, so the application instance is used; the anonymous subscriber
            // below also captures it.
            final Application application = MilavanApplication.getInstance();

            // isPluginReady picks the path: true initializes at once, false downloads the plugin
            // first.
            boolean isPluginReady = TTSdkPluginLoader.getINSTANCE().isPluginReady(application);
            MilavanLog.i(TAG, "Plugin is Ready: " + isPluginReady);
            android.util.Log.i(TAG, "Plugin is Ready: " + isPluginReady);

            HashMap<String, String> pairs = new HashMap<>(1);

            // The download-check event is tracked on every pass that reaches this point, before
            // either branch.
            TrackerUtil.trackEvent("TT_AD_Page", "TT_AD_DOWNLOAD_CHECK");

            if (isPluginReady) {
                // The success event that follows records only that the plugin was ready. The
                // outcome of initialization arrives through the callback.
                initSdk(application, callback);

                pairs.put("result", String.valueOf(true));
                TrackerUtil.trackEventWithParams("TT_AD_Page", "TT_AD_DOWNLOAD_SUCCESS", pairs);
            } else {
                // The subscriber captures application and callback so that onSuccess can start
                // initialization once the plugin has arrived.
                TTSdkPluginLoader.getINSTANCE().obtainPlugin(application, new TTSdkPluginSubscriber() {
                    public static transient volatile IpChange $ipChange;

                    @Override public void onDownload() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            MilavanLog.i(TAG, "Plugin is downloading");
                            android.util.Log.i(TAG, "Plugin is downloading");
                        } else {
                            ipChange.ipc$dispatch("b74b548e", new Object[]{this});
                        }
                    }

                    @Override public void onSuccess() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            MilavanLog.i(TAG, "Plugin download success");
                            android.util.Log.i(TAG, "Plugin download success");

                            // Goes through initAds and from there into initSdk with the same
                            // application and callback, so an init already running still queues
                            // this callback.
                            initAds(application, callback);

                            HashMap<String, String> pairs = new HashMap<>(1);
                            pairs.put("result", String.valueOf(true));
                            TrackerUtil.trackEventWithParams("TT_AD_Page", "TT_AD_DOWNLOAD_SUCCESS", pairs);
                        } else {
                            ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                        }
                    }

                    @Override public void onError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            MilavanLog.i(TAG, "Plugin download error: " + throwable);
                            android.util.Log.i(TAG, "Plugin download error: " + throwable);

                            HashMap<String, String> pairs = new HashMap<>(1);
                            pairs.put("result", String.valueOf(false));
                            // A null throwable gives only result=false. A throwable with a null
                            // message is recorded as the text "null" because of the string
                            // concatenation.
                            if ( null != throwable ) {
                                pairs.put("error", throwable.getMessage() + "");
                            }
                            TrackerUtil.trackEventWithParams("TT_AD_Page", "TT_AD_DOWNLOAD_FAILURE", pairs);
                        } else {
                            ipChange.ipc$dispatch("cf54aa85", new Object[]{this, throwable});
                        }
                    }
                });
            }

        } else {
            ipChange.ipc$dispatch("98b812f9", new Object[]{callback});
        }
    }


    /**
     * 单独进行SDK初始化
     *
     * @param context  初始化的Context实例
     * @param callback 广告初始化情况回调
     */
    private static void initSdk(Context context, final OpenAdInitCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A call made while the SDK is still initializing waits for that result. A call made
            // after it is initialized is told of success at once.
            if (!TTAdSdk.isInitSuccess() && !sdkInitializing) {
                // The flag is set before TTAdSdk.init so that calls arriving while init runs take
                // the queueing path.
                sdkInitializing = true;
                // elapsedRealtime is monotonic, so changes to the wall clock don't skew the
                // measured init time.
                final long startTime = SystemClock.elapsedRealtime();
                TTAdSdk.init(context, buildAdConfig(context), new TTAdSdk.InitCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override public void success() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            final List<OpenAdInitCallback> waiting;
                            // Clearing the flag and copying the queue under the same lock means
                            // each caller is either already queued and notified from the copy, or
                            // sees the flag as false and handles itself. The copy lets the
                            // callbacks run outside the lock.
                            synchronized (pendingCallbacks) {
                                sdkInitializing = false;
                                waiting = new ArrayList<>(pendingCallbacks);
                                pendingCallbacks.clear();
                            }
                            // The personalization config is applied before any callback receives
                            // the manager.
                            refreshAdConfig();

                            MilavanLog.i(TAG, "init success if need");
                            // For example, an init started at 1000 ms of elapsed time that
                            // succeeds at 1450 ms is tracked as initTime "450".
                            long cost = SystemClock.elapsedRealtime() - startTime;
                            HashMap<String, String> pairs = new HashMap<>(1);
                            pairs.put("initTime", String.valueOf(cost));
                            TrackerUtil.trackEventWithParams("TT_AD_Page", "TT_AD_INIT_CTRL", pairs);
                            // The caller that started init is notified first, then each queued
                            // caller in the order they arrived.
                            if (null != callback) {
                                callback.initSuccess(TTAdSdk.getAdManager());
                            }
                            for (OpenAdInitCallback other : waiting) {
                                other.initSuccess(TTAdSdk.getAdManager());
                            }
                        } else {
                            ipChange.ipc$dispatch("b4550b0a", new Object[]{this});
                        }
                    }

                    @Override public void fail(int code, String msg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            final List<OpenAdInitCallback> waiting;
                            // Same hand-off as in success, but with no config refresh and no
                            // timing event. Every waiter receives the same code and message.
                            synchronized (pendingCallbacks) {
                                sdkInitializing = false;
                                waiting = new ArrayList<>(pendingCallbacks);
                                pendingCallbacks.clear();
                            }

                            MilavanLog.i(TAG, "init error if need");
                            if (null != callback) {
                                callback.initError(code, msg);
                            }
                            for (OpenAdInitCallback other : waiting) {
                                other.initError(code, msg);
                            }
                        } else {
                            ipChange.ipc$dispatch("b6771148", new Object[]{this, code, msg});
                        }
                    }
                });
            } else if (null != callback) {
                synchronized (pendingCallbacks) {
                    // The flag is checked again under the lock because it may have been cleared
                    // since the first check. Queued callbacks are drained by success or fail.
                    if (sdkInitializing) {
                        pendingCallbacks.add(callback);
                        return;
                    }
                }
                // Init finished between the two checks. A success is reported at once; after a
                // failure, initSdk is called again and starts a new init for this callback.
                if (TTAdSdk.isInitSuccess()) {
                    callback.initSuccess(TTAdSdk.getAdManager());
                } else {
                    initSdk(context, callback);
                }
            }
        } else {
            ipChange.ipc$dispatch("8b13f2f1", new Object[]{context, callback});
        }

    }

    private static TTAdConfig buildAdConfig(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Options: no download progress in the notification bar, no page on the lock screen,
            // direct downloads only on the listed network types, debug logs following
            // AppUtils.isDebugMode, and use from multiple processes allowed.
            return new TTAdConfig.Builder()
                    /*TT app id*/
                    .appId("YOUR_TT_APP_ID")
                    /*使用TextureView模式*/
                    .useTextureView(true)
                    /*TT app name*/
                    .appName("ExampleApp")
                    /*禁止通知栏显示下载进度条*/
                    .allowShowNotify(false)
                    /*锁屏是否展示下载提示*/
                    .allowShowPageWhenScreenLock(false)
                    /*是否显示Debug日志*/
                    .debug(AppUtils.isDebugMode)
                    /*允许直接下载的网络类型*/
                    .directDownloadNetworkType(4,5,6)
                    /*允许多进程使用SDK*/
                    .supportMultiProcess(true)
                    .needClearTaskReset()
                    .build();
        } else {
            return (TTAdConfig) ipChange
                .ipc$dispatch("f18cfc74", new Object[] { context });
        }
    }

    /**
     * 根据本地的个性化开关更新广告配置
     */
    public static void refreshAdConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // When no switch is stored, SWITCH_ON_VALUE ("1") is used, so personalization defaults
            // to on.
            String recommendAdSwitch = SharedPreUtils.getInstance().getStringStorage(RECOMMEND_AD_SWITCH_KEY, SWITCH_ON_VALUE);
            // The config built here carries only the personalization data string and is passed to
            // updateAdConfig.
            TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                    .data(buildPersonalConfig(recommendAdSwitch))
                    .build());
        } else {
            ipChange.ipc$dispatch("8309f052", new Object[]{});
        }
    }

    private static String buildPersonalConfig(String isLimit) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // For "0" the result is a one-element JSON array whose object has name
                // "personal_ads_type" and value "0".
                JSONObject dataObject = new JSONObject();
                dataObject.put("name", "personal_ads_type");
                dataObject.put("value", isLimit);
                JSONArray array = new JSONArray();
                array.add(dataObject);
                MilavanLog.i(TAG, "personal config: " + array.toString());
                return array.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If building throws, the stack trace is printed and an empty string is returned
            // instead.
            return "";
        } else {
            return (String) ipChange
                .ipc$dispatch("eba6692a", new Object[] { isLimit });
        }
    }

    /**
     * Callers implement this to receive either the ad manager on success or the SDK's error code
     * and message on failure. Queued callers get the same outcome as the caller that started init.
     */
    public interface OpenAdInitCallback {
        void initSuccess(TTAdManager adManager);

        void initError(int code, String msg);
    }

}
