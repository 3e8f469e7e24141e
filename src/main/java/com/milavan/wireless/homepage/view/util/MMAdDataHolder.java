/*
 * Holds a single splash-ad controller and lets the first ad request reuse a prefetch. preload
 * configures the controller and, unless switched off, posts fetchMmAd to the coordinator.
 * fetchMmAd starts one async request, and its result is either stored or handed to a callback
 * registered meanwhile. requestAd gives the first caller the stored result, waits for the running
 * prefetch, or requests directly; every later call requests directly. The holder's monitor, taken
 * by requestAd and both result callbacks, orders registration against completion.
 */
package com.milavan.wireless.homepage.view.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.business.common.interfaces.Callback;
import com.alimm.xadsdk.business.common.model.AdInfo;
import com.alimm.xadsdk.business.splashad.SplashAdConfig;
import com.alimm.xadsdk.business.splashad.SplashAdController;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ab.ABConstants;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.utils.MmAdSdkUtil;

import java.util.List;

/**
 * 广告数据提前加载的管理类
 */
public class MMAdDataHolder {
    private final String TAG = "MMAdDataHolder";
    private static MMAdDataHolder INSTANCE = new MMAdDataHolder();

    private SplashAdController splashAdController;
    /**
     * Set while the prefetch is in flight, so a second fetchMmAd returns without a duplicate
     * request.
     */
    private volatile boolean isRequesting;
    /**
     * True once the prefetch has produced a success or a failure, whether that result was
     * delivered or stored.
     */
    private volatile boolean dataReady;
    private volatile boolean loadSuccess;
    /**
     * Set only by the first requestAd while a prefetch is running; the prefetch callbacks then
     * deliver to it instead of storing the result.
     */
    private Callback callback;
    private int errorCode;
    private String errorMessage;
    private List<AdInfo> ads;
    /**
     * 是否为第一次请求广告数据，第一次请求时优先使用预取的结果
     */
    private boolean isFirst;
    /**
     * True once fetchMmAd has actually started a prefetch, so requestAd knows that waiting will
     * end in a callback. Reset to false when the preconditions fail.
     */
    private boolean isValid;
    private MMAdDataHolder() {
        splashAdController = new SplashAdController(MilavanApplication.getInstance());
        isRequesting = false;
        dataReady = false;
        loadSuccess = false;
        isFirst = true;
        isValid = false;
    }

    public static MMAdDataHolder getInstance() {
        return INSTANCE;
    }
    // 预加载广告数据
    public void preload() {
        configureSplashAd();
        // 配置了该开关时不做预取
        if (!TextUtils.isEmpty(OrangeConfigCacheHelper.getInstance().getConfig("home", "preload_ad_switch_750", null))) {
            return;
        }
        // These two test values also skip prefetch; requestAd then finds isValid false and
        // requests directly.
        if ("falseA".equals(ABConstants.abTestValue) || "falseAA".equals(ABConstants.abTestValue)) {
            return;
        }
        Runnable taskExecutor = new Runnable() {
            @Override
            public void run() {
                fetchMmAd();
            }
        };
        // Runs fetchMmAd off the calling thread through the coordinator.
        Coordinator.getInstance().postTask(taskExecutor);
    }
    /**
     * Synchronized with the prefetch callbacks, so either the result is already stored or this
     * callback is registered before the result arrives. Example: the prefetch fails with code 3
     * before the splash asks, and requestAd then calls onFail(3, message) from the stored fields.
     */
    public synchronized void requestAd(@NonNull Callback callback){
        if (isFirst) {
            isFirst = false;
            if (dataReady) { // 预取已完成，直接返回结果
                MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "开始要mm的预取数据，数据已准备好，直接返回");
                MilavanStatistics.ctrlClick("mmad_preload_ready");
                if (loadSuccess) {
                    callback.onSuccess(this.ads);
                } else {
                    callback.onFail(this.errorCode, this.errorMessage);
                }
            } else {
                MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "开始要mm的预取数据，数据未准备好，等待");
                MilavanStatistics.ctrlClick("mmad_preload_not_ready");
                if (isValid) { // 预取进行中，完成后回调
                    this.callback = callback;
                } else { // 没有发起预取，直接请求
                    MilavanStatistics.ctrlClick("mmad_preload_request_error");
                    // Also reached when requestAd runs before the posted task has set isValid.
                    splashAdController.getAdAsync(null, callback);
                }
            }
        } else {
            MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "非第一次获取数据，主动拉取");
            MilavanStatistics.ctrlClick("mmad_preload_request_not_first");
            splashAdController.getAdAsync(null, callback);
        }
    }
    private void fetchMmAd(){
        if (isRequesting) {
            MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "重复请求，mm广告数据正在预取中");
            return;
        }
        // Prefetch only when the SDK is enabled, the splash would not be skipped and the SDK is
        // initialised. isValid is set before the request, so a requestAd arriving now waits
        // instead of requesting again.
        if (MmAdSdkUtil.isMmSdkEnable() && !MmSplashUtil.shouldSkipSplash(AdsUtil.isColdSwitchOn(), (AdInfo) null) && AdSdkManager.getInstance().hasInit()) {
            MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "开始预取mm广告数据");
            isValid = true;
            isRequesting = true;
            splashAdController.getAdAsync(null, new Callback() {
                @Override
                public void onSuccess(@NonNull List<AdInfo> list) {
                    MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "预取mm广告成功");
                    // Holding the monitor keeps this result from interleaving with requestAd's
                    // registration; callback here is the holder's field, not requestAd's
                    // parameter.
                    synchronized (MMAdDataHolder.this) {
                    isRequesting = false;
                    dataReady = true;
                    if (callback != null) {
                        MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "成功-欢迎页已开始要数据，直接返回");
                        // Delivered directly, so ads and loadSuccess stay unset; no later
                        // requestAd reads them, because isFirst is already false.
                        callback.onSuccess(list);
                    } else {
                        MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "成功-回调未注册，但数据已准备好，等待");
                        loadSuccess = true;
                        ads = list;
                    }
                    }
                }
                @Override
                public void onFail(int code, String message) {
                    MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "预取mm广告失败：code " + code + " message: " + message);
                    synchronized (MMAdDataHolder.this) {
                    isRequesting = false;
                    dataReady = true;
                    if (callback != null) {
                        MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "失败-欢迎页已开始要数据，直接返回");
                        callback.onFail(code, message);
                    } else {
                        MilavanLog.i("INIT_SCHEDULER_Preload_Ad", "失败-回调未注册，但数据已准备好，等待");
                        loadSuccess = false;
                        errorCode = code;
                        errorMessage = message;
                    }
                    }
                }
            });
        } else { //mm sdk未开启或者已开启状态不对，把isvalid重新置成初始化false
            isValid = false;
        }
    }
    private void configureSplashAd() {
        Log.d(TAG, "CnRtbAdController setSplashAdConfig: ");

        if (splashAdController == null) {
            splashAdController = new SplashAdController(MilavanApplication.getInstance());
        }

        // Request mode 2 only when the switch equals true exactly; any other value, including the
        // default, gives mode 1.
        String splash_mm_sdk_rt_switch = OrangeConfigCacheHelper.getInstance().getConfig("home", "splash_mm_sdk_rt_switch", "false");
        if (!TextUtils.isEmpty(splash_mm_sdk_rt_switch) && "true".equals(splash_mm_sdk_rt_switch)) {
            SplashAdConfig.getInstance()
                    .setRequestMode(2);
        } else {
            SplashAdConfig.getInstance()
                    .setRequestMode(1);
        }
        SplashAdConfig.getInstance().setCacheStrategy(60, 7);
        SplashAdConfig.getInstance().setRtRequestWaitTimeout(500);
        SplashAdConfig.getInstance().setPreRequestTimeout(10000);
    }
    /**
     * Returns the shared controller, created in the constructor and re-created in
     * configureSplashAd only if it is null.
     */
    public SplashAdController getSplashAdController() {
        return splashAdController;
    }
}
