/*
 * Starts the TTAdSdk ad SDK once per process and passes the result to every caller. initSdk
 * answers at once if the SDK is already up; otherwise startSdkInit checks an Android version
 * blocklist, then calls TTAdSdk.init and start. Callers that arrive while a start is running are
 * queued in the static PENDING_CALLBACKS list, guarded together with the initInProgress flag, and
 * receive the same success or failure when the SDK reports. After a successful start,
 * updateAdConfig pushes the stored personalised-ads switch into the SDK, and the instance's
 * AdInitState records the start type, cost and outcome. The remaining methods read splash and
 * feeds switches from remote config.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.openad;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.velrinix.wrieless.advertisenment.api.service.util.LocationStore;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.DynamicRequestTimeConfig;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

public class CsjAdManagerHolder {
    private static final String TAG = "CsjAdManagerHolder";

    /**
     * Preference key whose stored value ("1" on, "0" off) becomes the personal_ads_type entry sent
     * by updateAdConfig; when unset it reads as "1".
     */
    public static final String RECOMMEND_AD_SWITCH_KEY = "recommend_ad_switch";
    public static final String SWITCH_ON = "1";
    public static final String SWITCH_OFF = "0";

    /**
     * 穿山甲SDK媒体ID
     */
    private static final String APP_ID = "YOUR_CSJ_APP_ID";

    /**
     * Only the single instance holds this, and other code reads it through stateOf or getAdState.
     */
    private AdInitState adState = new AdInitState();

    /**
     * 穿山甲sdk初始化及上报状态
     */
    public static class AdInitState {
        //穿山甲sdk是否已经开始执行初始化动作
        public boolean hasInit;
        //穿山甲sdk初始化是否成功
        public boolean initSucceeded;
        //是否个性化广告
        public boolean personalAdEnabled;
        //初始化方式: lastWave 为 true 时是 1, 否则是 2
        public int initType;
        //穿山甲sdk初始化耗时
        public long initCostMillis;
        //广告数据是否已上报
        public boolean hasReport = false;
    }

    /**
     * Static accessor that the anonymous SDK callbacks use to reach the enclosing instance's
     * state.
     */
    public static AdInitState stateOf(CsjAdManagerHolder holder) {
        return holder.adState;
    }

    /**
     * Private, so SingletonHolder.INSTANCE is the only instance.
     */
    private CsjAdManagerHolder() {
    }

    /**
     * 获取全局单例对象
     */
    public static CsjAdManagerHolder getInstance() {
        // The instance is created when SingletonHolder is first loaded, which happens on the first
        // call here.
        return SingletonHolder.get();
    }

    /**
     * Same as initSdk with lastWave false, so a fresh start records initType 2.
     */
    public void init(OpenAdInitCallback callback) {
        initSdk(callback, false);
    }

    /**
     * 初始化穿山甲SDK
     *
     * @param callback 初始化结果回调
     * @param lastWave true 时记录的初始化方式为 1, 否则为 2
     */
    public void initSdk(OpenAdInitCallback callback, boolean lastWave) {
        Log.i(TAG, "穿山甲SDK CsjAdManagerHolder 开始初始化 ");
        // If the SDK is already up, a non-null callback is answered synchronously on the calling
        // thread after the ad config is refreshed; with a null callback nothing is refreshed.
        if (TTAdSdk.isInitSuccess()) {
            Log.i(TAG, "穿山甲SDK CsjAdManagerHolder 初始化已经成功了");
            if (callback != null) {
                //更新穿山甲广告配置
                updateAdConfig();
                callback.initSuccess(TTAdSdk.getAdManager());
            }
        } else {
            startSdkInit(MilavanApplication.getInstance(), callback, lastWave);
        }
    }

    /**
     * Reads the SDK's own flag, not adState.initSucceeded.
     */
    public boolean isInitSuccess() {
        return TTAdSdk.isInitSuccess();
    }

    /**
     * 配置的 Android 版本黑名单中是否包含当前系统版本
     */
    private boolean isAndroidVersionBlocked() {
        // The value is a comma-separated list of API levels, defaulting to "28", and each entry
        // must equal SDK_INT exactly. With the default, an API 28 device returns true; "28, 29"
        // with a space would not match API 29.
        String androidVersion = ServiceLocator.INSTANCE.getConfig3().getString("advertise", "csj_sdk_init_black_list_android_version", "28");
        // An empty config value turns the blocklist off.
        if (TextUtils.isEmpty(androidVersion)) {
            return false;
        }
        String[] csjDisableAndroidVersion = androidVersion.split(",");
        if (csjDisableAndroidVersion == null || csjDisableAndroidVersion.length == 0) {
            return false;
        }
        // Example: the value "28,29" on an API 29 device fails the first entry, matches the second
        // and returns true.
        for (String version : csjDisableAndroidVersion) {
            if (String.valueOf(Build.VERSION.SDK_INT).equals(version)) {
                return true;
            }
        }
        return false;
    }

    private void startSdkInit(Context context, OpenAdInitCallback initCallback, boolean lastWave) {
        // A blocked version fails fast with initError(-1, ...) and leaves adState, initInProgress
        // and the queue untouched.
        if (isAndroidVersionBlocked()) {
            if (initCallback != null) {
                initCallback.initError(-1, "csj sdk is disabled in Android 9 system！");
            }
            return;
        }
        // 初始化进行中时不重复初始化
        if (!TTAdSdk.isInitSuccess() && !initInProgress) {
            initInProgress = true;
            final long startTime = SystemClock.elapsedRealtime();
            Log.i(TAG, "TTAdSdk.init 开始执行");
            // Set before the SDK is called, so hasInit stays true even if the start fails.
            adState.hasInit = true;
            if (lastWave) {
                adState.initType = 1;
            } else {
                adState.initType = 2;
            }
            // init receives the config from buildConfig; start then brings the SDK up and reports
            // through the callback below.
            TTAdSdk.init(context, buildConfig(context));
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    List<OpenAdInitCallback> waiting;
                    // The flag is cleared and the queue drained under the same lock that queueing
                    // callers use. A callback added before this point is in the copy, and one
                    // arriving after sees initInProgress false.
                    synchronized (PENDING_CALLBACKS) {
                        initInProgress = false;
                        // Copied so that the callbacks run outside the lock.
                        waiting = new ArrayList<>(PENDING_CALLBACKS);
                        PENDING_CALLBACKS.clear();
                    }
                    //初始化成功后更新穿山甲广告配置信息
                    updateAdConfig();
                    Log.i(TAG, "TTAdSdk.init 执行success回调成功");
                    // Measured after the config update, so the cost includes it, but before any
                    // callback runs.
                    long initCostMillis = SystemClock.elapsedRealtime() - startTime;
                    if (initCallback != null) {
                        initCallback.initSuccess(TTAdSdk.getAdManager());
                    }
                    // Queued callers receive the same manager after the direct caller.
                    for (OpenAdInitCallback waitingCallback : waiting) {
                        waitingCallback.initSuccess(TTAdSdk.getAdManager());
                    }
                    // Written only after all callbacks have run, so a callback that reads adState
                    // still sees the earlier values.
                    CsjAdManagerHolder.stateOf(CsjAdManagerHolder.this).initCostMillis = initCostMillis;
                    CsjAdManagerHolder.stateOf(CsjAdManagerHolder.this).initSucceeded = true;
                }

                @Override
                public void fail(int i, String s) {
                    List<OpenAdInitCallback> waiting;
                    // The same drain as on success, so a failure releases the waiting callers with
                    // the same code and message.
                    synchronized (PENDING_CALLBACKS) {
                        initInProgress = false;
                        waiting = new ArrayList<>(PENDING_CALLBACKS);
                        PENDING_CALLBACKS.clear();
                    }
                    Log.i(TAG, "TTAdSdk.init 执行success回调失败" + " errCode=" + i + " msg=" + s);
                    if (initCallback != null) {
                        initCallback.initError(i, s);
                    }
                    for (OpenAdInitCallback waitingCallback : waiting) {
                        waitingCallback.initError(i, s);
                    }
                    // Unlike the success path, the cost here is taken after the callbacks, so it
                    // includes their time.
                    long initCostMillis = SystemClock.elapsedRealtime() - startTime;
                    CsjAdManagerHolder.stateOf(CsjAdManagerHolder.this).initSucceeded = false;
                    CsjAdManagerHolder.stateOf(CsjAdManagerHolder.this).initCostMillis = initCostMillis;
                }
            });
        } else {
            // Reached when the SDK is up or a start is running. The flag is re-checked under the
            // lock; if a start is still running, the callback is queued, and a null callback is
            // simply not added.
            synchronized (PENDING_CALLBACKS) {
                if (initInProgress) {
                    Log.i(TAG, "TTAdSdk.init 正在初始化中");
                    if (initCallback != null) {
                        PENDING_CALLBACKS.add(initCallback);
                    }
                    return;
                }
            }
            // The flag was clear under the lock, so any start has finished; a success is answered
            // as in initSdk.
            if (TTAdSdk.isInitSuccess()) {
                Log.i(TAG, "TTAdSdk.init 已经初始化完成了");
                if (initCallback != null) {
                    updateAdConfig();
                    initCallback.initSuccess(TTAdSdk.getAdManager());
                }
            } else {
                // The start failed between the two checks, so this call retries from the top,
                // including the blocklist check.
                startSdkInit(context, initCallback, lastWave);
            }
        }
    }

    /**
     * Static and true from the moment a caller begins a start until success or fail clears it.
     * Volatile, so the unlocked read in the first check sees writes made on other threads.
     */
    private static volatile boolean initInProgress;
    /**
     * Holds callers that arrived during a running start; it is guarded by its own monitor and
     * emptied on each outcome.
     */
    private static final List<OpenAdInitCallback> PENDING_CALLBACKS = new ArrayList<>();
    /**
     * Builds the config passed to TTAdSdk.init, with debug mode following AppUtils.isDebugMode and
     * multi-process support on.
     */
    private TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName("DemoApp")
                .allowShowNotify(false) //是否允许sdk展示通知栏提示
                .titleBarTheme(1)//落地页主题
                .debug(AppUtils.isDebugMode)
                .directDownloadNetworkType(4, 5, 6)
                .supportMultiProcess(true)
                .customController(new TTCustomController() {
                    // Every capability query here answers false (Wi-Fi state, alist, external
                    // write, phone state, location, audio recording); the location the SDK gets
                    // comes only from getTTLocation.
                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }


                    // Built anew on each call, so coordinates stored later reach the SDK.
                    @Override
                    public LocationProvider getTTLocation() {
                        //提供广告请求使用的地理位置
                        return buildLocation();
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return false;
                    }
                })
                .build();
    }

    /**
     * Sends a single entry as a JSON array string. A stored "0" gives
     * [{"name":"personal_ads_type","value":"0"}], while an unset preference sends "1". The value
     * is passed on unchecked and adState.personalAdEnabled is not consulted.
     */
    public void updateAdConfig() {
        //为0 = 非个性化
        //为1 = 个性化
        String FSCHIDA_AD_SWITCH_VALUE = SharedPreUtils.getInstance().getStringStorage(RECOMMEND_AD_SWITCH_KEY, SWITCH_ON);
        JSONObject json = new JSONObject();
        json.put("name", "personal_ads_type");
        json.put("value", FSCHIDA_AD_SWITCH_VALUE);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(json);
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(jsonArray.toString())
                .build());
    }

    public boolean canShowSplashAd(boolean isRedVersion) {
        // Both the splash switch and the dynamic allowance must hold.
        if (isSplashSwitchOn() && isCsjAllowed(isRedVersion)) {
            return true;
        }
        return false;
    }

    public boolean isSplashSwitchOn() {
        // Needs an exact, case-sensitive "true"; a missing key defaults to off.
        return TextUtils.equals("true", ServiceLocator.INSTANCE.getConfig3().getString("advertise", "tt_csj_splash_switch", "false"));
    }

    public boolean isFeedsSwitchOn() {
        // Passes true as the default, unlike the splash switch's "false".
        return ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "csj_feeds_switch", true);
    }

    private boolean isCsjAllowed(boolean isRedVersion) {
        return DynamicRequestTimeConfig.INSTANCE.isAllowed(isRedVersion, "553", "22");
    }

    /**
     * 设置是否个性化广告
     *
     * @param personalAd 是否个性化广告
     */
    public void setPersonalAdEnabled(boolean personalAd) {
        // Only records the flag; the SDK gets its personalisation setting from the stored
        // preference in updateAdConfig.
        if (adState != null) {
            this.adState.personalAdEnabled = personalAd;
        }
    }

    /**
     * 标记已上报
     */
    public void markReported() {
        // Nothing in this class clears hasReport, so once set it stays true.
        if (adState != null) {
            adState.hasReport = true;
        }
    }

    public boolean getHasReport() {
        if (adState != null) {
            return adState.hasReport;
        }
        // Without state, the answer reads as already reported.
        return true;
    }

    /**
     * Lets callers overwrite the flag that startSdkInit sets.
     */
    public void setHasInit(boolean hasInit) {
        if (adState != null) {
            adState.hasInit = hasInit;
        }
    }

    /**
     * Each callback handed to a start receives at most one of the two methods, depending on that
     * start's outcome.
     */
    public interface OpenAdInitCallback {
        /**
         * adSdkManager 广告联盟sdk管理类 用来获取开屏广告 feeds等信息使用
         */
        void initSuccess(TTAdManager adSdkManager);

        /**
         * errCode is the SDK's own code, or -1 for the version blocklist.
         */
        void initError(int errCode, String errMessage);
    }

    /**
     * Returns the live object, so writes made by callers change this holder's state.
     */
    public AdInitState getAdState() {
        return adState;
    }

    public static class SingletonHolder {
        private static final CsjAdManagerHolder INSTANCE = new CsjAdManagerHolder();

        private SingletonHolder() {
        }

        public static CsjAdManagerHolder get() {
            return INSTANCE;
        }
    }

    /**
     * Both stored strings must be non-empty before parsing is tried. "30.5" and "120.1" give
     * TTLocation(30.5, 120.1), while a parse failure is logged and, like a missing value, yields
     * (0.0, 0.0).
     */
    private TTLocation buildLocation() {
        String latitude = LocationStore.getInstance().getLatitude(MilavanApplication.getInstance());
        String longitude = LocationStore.getInstance().getLongitude(MilavanApplication.getInstance());
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            try {
                return new TTLocation(Double.valueOf(latitude), Double.valueOf(longitude));
            } catch (Throwable t) {
                Log.e(TAG, "构造穿山甲需要的地理位置信息失败！");
            }
        }
        return new TTLocation(0.0, 0.0);
    }

}
