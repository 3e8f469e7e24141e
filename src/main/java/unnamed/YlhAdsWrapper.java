/*
 * Builds the request data for server-side bidding with the GDT ad SDK. checkRequestAvailable gates
 * every getter: it needs the SDK initialized and then the scene's switches, and a failed gate
 * makes the getter return an empty string. getSdkInfo picks a placement id by scene and asks the
 * SDK manager for its info. buildParams and buildExtPidParams collect the buyer id, the install
 * state of the com.tencent.mm package and per-ext-id SDK info into one map for the request. A
 * single instance comes from a holder class.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.init_manager.YLHInitManager;
import com.milavan.wireless.ads.utils.AdSceneHelper;
import com.milavan.wireless.ads.utils.AdsSdkSwitch;
import com.milavan.wireless.ads.utils.DynamicAdCodeConfig;
import com.milavan.wireless.ads.utils.DynamicRequestTimeConfig;
import com.milavan.wireless.ads.utils.DynamicServerConfig2;
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestDiffPagePosManager;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Triple;

/**
 * Description : 广点通sdk sdk wrapper
 */
public class YlhAdsWrapper {

    private static final String TAG = "YLHAdsWrapper";

    private YlhAdsWrapper() {

    }

    public static YlhAdsWrapper getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Returns an empty string when the gate fails or the SDK manager is null; otherwise returns
     * the SDK info for one placement id chosen by scene.
     */
    public String getSdkInfo(Boolean isColdLaunch, Boolean isPrefetch, String scene) {
        if (!checkRequestAvailable(isPrefetch, isColdLaunch, scene)) {
            return "";
        }
        if (GDTAdSdk.getGDTAdManger() == null) {
            return "";
        }
        if (TextUtils.equals(scene, "10")) {
            List<String> list = DynamicAdCodeConfig.Companion.getMultiExtIds("server_bidding_real_time", scene, "21");
            // The first configured ext id is used; when the list is null or empty, the built-in
            // default for scene 10 is taken.
            String pid = (list == null || list.isEmpty()) ? DynamicAdCodeConfig.Companion.getRealTime10Ext21Id() : list.get(0);
            return GDTAdSdk.getGDTAdManger().getSDKInfo(pid);
        }
        if (TextUtils.equals(scene, "600") || TextUtils.equals(scene, "800")) {
            // feeds
            String pid = DynamicAdCodeConfig.Companion.getAdCode("server_bidding_real_time", scene, "21");
            // With no configured code, each feeds scene falls back to its own default id.
            if (pid == null) {
                if (TextUtils.equals(scene, "600")) {
                    pid = DynamicAdCodeConfig.Companion.getRealTime600Ext21Id();
                } else {
                    pid = DynamicAdCodeConfig.Companion.getRealTime800Ext21Id();
                }
            }
            return GDTAdSdk.getGDTAdManger().getSDKInfo(pid);
        } else {
            // Every other scene, 553 or unknown, reads codes configured for 553, split by prefetch
            // versus real time, then falls back to the default prefetch or real-time id.
            String pid ;
            if (isPrefetch) {
                pid = DynamicAdCodeConfig.Companion.getAdCode("server_bidding_prefetch", "553", "21");
            } else {
                pid = DynamicAdCodeConfig.Companion.getAdCode("server_bidding_real_time", "553", "21");
            }
            if (pid == null) {
                if (isPrefetch) {
                    pid = DynamicAdCodeConfig.Companion.getDefaultPrefetchPid();
                } else {
                    pid = DynamicAdCodeConfig.Companion.getDefaultRealTimePid();
                }
            }
            return GDTAdSdk.getGDTAdManger().getSDKInfo(pid);
        }
    }

    /**
     * Applies the same gate as getSdkInfo but passes the caller's ext id to the SDK as is.
     */
    public String getSdkInfoForExtPid(Boolean isColdLaunch, Boolean isPrefetch, String scene, String extPid) {
        if (!checkRequestAvailable(isPrefetch, isColdLaunch, scene)) {
            return "";
        }
        if (GDTAdSdk.getGDTAdManger() == null) {
            return "";
        }
        return GDTAdSdk.getGDTAdManger().getSDKInfo(extPid);
    }

    public String getBuyerId2(boolean isColdLaunch, boolean isPrefetch, String scene) {
        if (!checkRequestAvailable(isPrefetch, isColdLaunch, scene)) {
            return "";
        }
        if (GDTAdSdk.getGDTAdManger() == null) {
            return "";
        }
        // The gate uses the scene, so a failed gate leaves buyerId as an empty string in the
        // params maps.
        return GDTAdSdk.getGDTAdManger().getBuyerId(null);
    }

    /**
     * scene must not be null, since a switch on a null String throws NullPointerException.
     */
    public boolean checkRequestAvailable( boolean isPrefetch, boolean isColdLaunch, String scene) {
        // 是否初始化
        if (AdsSdkSwitch.Companion.getInstance().isSdkInitialized() == false) {
            MilavanLog.w(TAG, "ylh sdk not init");
            return false;
        }
        switch (scene) {
            case "553":
                // 检查总开关
                if (!AdsSdkSwitch.Companion.isPolicyOn(false)) {
                    MilavanLog.w(TAG, "hit orange switch, ylh sdk hot start not use");
                    return false;
                }
                // 线上不支持低端机实时请求
                if ((!isPrefetch && !MmAdSdkUtil.isRtbAdEnable())) {
                    MilavanLog.w(TAG, "real request, low device can not request");
                    return false;
                }
                // 检查时间策略开关
                if (!DynamicRequestTimeConfig.Companion.isTimeStrategyOpen(isColdLaunch, "553", "21")) {
                    MilavanLog.w(TAG, "request time strategy is close, current launch mode is " + isColdLaunch);
                    return false;
                }
                // For 553 the real-time and prefetch request switches are separate, so exactly one
                // of the two checks below applies to a given call.
                if (!isPrefetch && !DynamicServerConfig2.RequestModeSwitch.isRequestModeEnabled("server_bidding_real_time", "553", "21")) {
                    MilavanLog.w(TAG, "real time load ylh, but real time request switch is close");
                    return false;
                }
                if (isPrefetch && !DynamicServerConfig2.RequestModeSwitch.isRequestModeEnabled("server_bidding_prefetch", "553", "21")) {
                    MilavanLog.w(TAG, "prefetch ylh, but prefetch request switch is close");
                    return false;
                }
                return true;
            case "600":
            case "800":
                // 上游是否支持ylh feeds
                if (!YLHInitManager.INSTANCE.isFeedsSwitchOn()) {
                    MilavanLog.w(TAG, "ylh feeds, but ylh feeds client request switch is close, scene = " + AdSceneHelper.Companion.getSceneName(scene));
                    return false;
                }
                // 检查服务端开关
                if (!DynamicServerConfig2.RequestModeSwitch.isRequestModeEnabled("server_bidding_real_time", scene, "21")) {
                    MilavanLog.w(TAG, "ylh feeds, but ylh feeds request switch is close, scene = " + AdSceneHelper.Companion.getSceneName(scene));
                    return false;
                }
                return true;
            case "10":
                // 上游是否支持ylh banner
                if (!YLHInitManager.INSTANCE.isBannerSwitchOn()) {
                    MilavanLog.w(TAG, "ylh banner, but ylh banner client request switch is close, scene = " + AdSceneHelper.Companion.getSceneName(scene));
                    return false;
                }
                // 检查服务端开关
                if (!DynamicServerConfig2.RequestModeSwitch.isRequestModeEnabled("server_bidding_real_time", scene, "21")) {
                    MilavanLog.w(TAG, "ylh banner, but ylh banner request switch is close, scene = " + AdSceneHelper.Companion.getSceneName(scene));
                    return false;
                }
                return true;
            // Scenes other than 553, 600, 800 and 10 skip all switch checks once the SDK is
            // initialized.
            default:
                return true;
        }
    }

    /**
     * Uses per-page position triples when configured; with none it falls back to buildParams, so
     * both produce the same wxInstalled, wxOpenSdkVer, buyerId and extPidInfoList keys.
     */
    public HashMap<String, Object> buildExtPidParams(String scene, String posDetail, boolean isColdLaunch, boolean isPrefetch, int pageType) {
        List<Triple<String, String, String>> list = DynamicServerConfigRequestDiffPagePosManager.Companion.obtainDiffPagePosTriples(scene, "21", pageType);
        if (list == null || list.isEmpty()) {
            return buildParams(scene, posDetail, isColdLaunch, isPrefetch);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("wxInstalled", Boolean.valueOf(ServiceLocator.Companion.getAppService().isAppInstall("com.tencent.mm")));
        params.put("wxOpenSdkVer", "android 5.5.8");
        params.put("buyerId", getBuyerId2(isColdLaunch, isPrefetch, scene));
        List<HashMap<String, String>> extPidInfoList = new ArrayList();
        // Each triple becomes one entry: component1 is the ext id, component2 goes to pageNums and
        // component3 to posNums. A triple with an empty ext id is logged and skipped, so the list
        // can be shorter than the config, or empty.
        for (int i = 0; i < list.size(); i++) {
            Triple<String, String, String> triple = list.get(i);
            String extPid = triple.component1();
            if (TextUtils.isEmpty(extPid)) {
                MilavanLog.e(TAG, "obtain ylh diff page pos config, ext id is empty");
                continue;
            }
            HashMap<String, String> extPidInfo = new HashMap<>();
            extPidInfo.put("extPid", extPid);
            // A failed gate stores an empty string here rather than dropping the entry.
            extPidInfo.put("sdkInfo", YlhAdsWrapper.getInstance().getSdkInfoForExtPid(isColdLaunch, isPrefetch, scene, extPid));
            extPidInfo.put("pageNums", triple.component2());
            extPidInfo.put("posNums", triple.component3());
            extPidInfoList.add(extPidInfo);
        }
        params.put("extPidInfoList", extPidInfoList);
        return params;
    }

    /**
     * posDetail is passed as the first argument to getMultiExtIds, the slot that getSdkInfo fills
     * with "server_bidding_real_time".
     */
    public HashMap<String, Object> buildParams(String scene, String posDetail, boolean isColdLaunch, boolean isPrefetch) {
        HashMap<String, Object> params = new HashMap<>();
        // 微信onSdk支持下载支持标记
        params.put("wxInstalled", Boolean.valueOf(ServiceLocator.Companion.getAppService().isAppInstall("com.tencent.mm")));
        params.put("wxOpenSdkVer", "android 5.5.8");
        params.put("buyerId", getBuyerId2(isColdLaunch ,isPrefetch, scene));
        List<HashMap<String, String>> extPidInfoList = new ArrayList();
        List<String> extPidList = DynamicAdCodeConfig.Companion.getMultiExtIds(posDetail, scene, "21");
        // An empty extPidInfoList is still put, so the key is present in every result.
        if (extPidList == null || extPidList.isEmpty()) {
            params.put("extPidInfoList", extPidInfoList);
            return params;
        }
        for (int i = 0; i < extPidList.size(); i++) {
            String extPid = extPidList.get(i);
            // Entries here carry only extPid and sdkInfo, without the page and position fields
            // that buildExtPidParams adds.
            HashMap<String, String> extPidInfo = new HashMap<>();
            extPidInfo.put("extPid", extPid);
            extPidInfo.put("sdkInfo", YlhAdsWrapper.getInstance().getSdkInfoForExtPid(isColdLaunch, isPrefetch, scene, extPid));
            extPidInfoList.add(extPidInfo);
        }
        params.put("extPidInfoList", extPidInfoList);
        return params;
    }

    /**
     * instance is created when this holder class is first initialized, which the JVM does once.
     */
    public static class InstanceHolder {
        public static YlhAdsWrapper instance = new YlhAdsWrapper();

        private InstanceHolder() {
        }
    }

}
