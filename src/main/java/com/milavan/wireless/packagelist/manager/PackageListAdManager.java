/*
 * Coordinates ads in the package list. A singleton reads a refresh delay from remote config,
 * reports each ad item's exposure once per refresh round, and schedules ad requests on the main
 * thread. scheduleRefresh posts a request after the delay; the request then clears the exposure
 * record so the next round can report again, and onPageStop drops anything still pending. hasNewAd
 * queries ad info synchronously and checks the first entry's isNew flag.
 */
package com.milavan.wireless.packagelist.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.clipboard.ReportIdentifyHandler;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.packagelist.entity.LogisticVersionAdsBean;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageListAdManager {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PackageListAdvertisementManager";
    private final long adSceneId = 88888909;
    private final int defaultShowDuration = 500;
    private final String showDurationConfigKey = "packagelist_ad_show_duration";
    /**
     * Maps fatigueData.id to the utArgs already reported. It is written by exposeItem and cleared
     * by each refresh request.
     */
    private HashMap<String, String> exposedAds = new HashMap<>();
    private Handler mainHandler;
    /**
     * Milliseconds to wait before a refresh request; falls back to 500 when the config value is
     * not an integer.
     */
    private int refreshDelay;

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when InstanceHolder is first initialized, which happens on the first getInstance
         * call.
         */
        private static PackageListAdManager INSTANCE = new PackageListAdManager();

        private InstanceHolder() {
        }

        public static PackageListAdManager getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PackageListAdManager) ipChange.ipc$dispatch("428d3615", new Object[0]);
            }
            return INSTANCE;
        }
    }

    /**
     * Static accessor that lets the anonymous Runnable in scheduleRefresh reach the outer
     * instance's exposedAds.
     */
    public static HashMap getExposedAds(PackageListAdManager x0) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (HashMap) ipChange.ipc$dispatch("ecff864c", new Object[]{x0}) : x0.exposedAds;
    }

    private PackageListAdManager() {
        // Reads packagelist_ad_show_duration from the home namespace, with the string "500" as
        // default.
        String orangeDelay = OrangeConfigManager.getInstance().getConfig("home", "packagelist_ad_show_duration", String.valueOf(500));
        try {
            // parseInt throws on values such as "abc", "" or null; the catch logs the error and
            // uses 500.
            this.refreshDelay = Integer.parseInt(orangeDelay);
        } catch (Exception e) {
            MilavanLog.e(TAG, e.toString());
            this.refreshDelay = 500;
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static PackageListAdManager getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (PackageListAdManager) ipChange.ipc$dispatch("119495e", new Object[0]) : InstanceHolder.getInstance();
    }

    public void exposeItem(PackageNativeDataItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf269db5", new Object[]{this, item});
        } else if (item != null && item.fatigueData != null && !TextUtils.isEmpty(item.fatigueData.utArgs) && !TextUtils.isEmpty(item.fatigueData.id)) {
            // An id already reported since the last refresh is not sent again, so an ad scrolled
            // back into view is reported once per round.
            if (this.exposedAds.containsKey(item.fatigueData.id)) {
                MilavanLog.e(TAG, item.fatigueData.id + " hasExposed, return");
                return;
            }
            MilavanLog.e(TAG, item.fatigueData.id + " is Exposing");
            AdEngine.getInstance().reportAdsShow(item.fatigueData.utArgs);
            // The id is recorded only after reportAdsShow returns, so a call that throws leaves it
            // unrecorded.
            this.exposedAds.put(item.fatigueData.id, item.fatigueData.utArgs);
        }
    }

    public void scheduleRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8960381a", new Object[]{this});
            return;
        }
        MilavanLog.i(TAG, "postDelayed refresh time:" + this.refreshDelay);
        // Each call queues another request without cancelling earlier ones, so two calls within
        // the delay issue two requests unless onPageStop removes them first.
        this.mainHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                MilavanLog.i(PackageListAdManager.TAG, "refreshPackageListScene，start packagelist ad request");
                AdRequest adRequest = new AdRequest();
                adRequest.scene = 88888909;
                Map<String, String> option = new HashMap<>();
                option.put("scene", "home");
                String fingerprint = ReportIdentifyHandler.getInstance().savedFingerprint;
                if (!TextUtils.isEmpty(fingerprint)) {
                    option.put("fingerprint", fingerprint);
                }
                // Wraps the option map in an outer object, for example
                // {"option":{"scene":"home","fingerprint":"..."}}. The fingerprint key is present
                // only when a saved value is non-empty, and the key order follows the HashMap.
                adRequest.condition = "{\"option\":" + JSON.toJSONString(option) + "}";
                AdEngine.getInstance().getAdsInfo(adRequest);
                // Clearing right after getAdsInfo is called lets items from the new ad data be
                // reported again.
                PackageListAdManager.getExposedAds(PackageListAdManager.this).clear();
            }
        }, (long) this.refreshDelay);
    }

    public void onPageStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("896e4f9b", new Object[]{this});
            return;
        }
        MilavanLog.i(TAG, "page on Stop callback ");
        // Removes every pending callback on mainHandler, including any refresh queued by
        // scheduleRefresh.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean hasNewAd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8b85ccc5", new Object[]{this})).booleanValue();
        }
        // Only the list returned here is used; both listener callbacks do nothing without a hook.
        List<LogisticVersionAdsBean> logisticVersionAdsBeans = AdEngine.getInstance().queryAdsInfoByPitId(1429, new GetAdInfoListener<LogisticVersionAdsBean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<LogisticVersionAdsBean> list) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, list});
                }
            }

            @Override
            public void onFail(int i, int i2, String s) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2), s});
                }
            }
        });
        // A null or empty list, or a null first entry, gives false; otherwise the result is true
        // only when isNew is exactly "1".
        if (logisticVersionAdsBeans == null || logisticVersionAdsBeans.size() <= 0) {
            return false;
        }
        LogisticVersionAdsBean logisticVersionAdsBean = logisticVersionAdsBeans.get(0);
        if (logisticVersionAdsBean != null) {
            return TextUtils.equals(logisticVersionAdsBean.isNew, "1");
        }
        return false;
    }
}
