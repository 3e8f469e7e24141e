/*
 * Acts as the app-wide singleton entry point for the ad library: it fetches ads, reports exposure,
 * show, click and close events, syncs station ads and clears caches, passing almost all of this to
 * a replaceable IAdService and a few static helpers. Almost every method first checks the static
 * $ipChange field. When that field is set, the method passes its arguments to ipc$dispatch and
 * returns that result without running its own body. Fetch methods run each AdRequest through the
 * extension provider's request adapter before the service sees it. Some fetch methods choose
 * between a cached query and a direct fetch using AdCostOptimizeConfig, which the constructor
 * loads later on the main thread.
 */
package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdExpose;
import com.velrinix.wrieless.advertisenment.api.service.IAdService;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdBizManager;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdsDataHelper;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdsMshowRequestStrategy;
import com.velrinix.wrieless.advertisenment.api.service.db.AdDatabase;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.util.AppUtils;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;
import com.velrinix.wrieless.advertisenment.api.service.util.UTUtils;
import com.milavan.log.MilavanLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdCache;
import unnamed.AdCacheRegistry;
import unnamed.PeriodicTaskScheduler;

/**
 * 全局唯一调用引擎类
 * 对外暴露接口
 */
public class AdEngine {

    /**
     * When this is non-null, nearly every method here hands its call to ipc$dispatch with a fixed
     * key string and the boxed arguments (receiver first for instance methods) and returns that
     * result in place of its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AdEngine";

    /**
     * Built in the static initializer, so the constructor's main-thread post is queued as soon as
     * the class loads; getInstance returns this same object unless $ipChange intercepts.
     */
    private static AdEngine instance = new AdEngine();

    /**
     * Written only while still null (see setExtensionProvider); applyRequestExtensions reads it to
     * adjust each request.
     */
    private AdExtensionProvider extensionProvider;

    /**
     * Defaults to AdServiceImpl; setAdService replaces it unconditionally, and each fetch and
     * report call uses whatever service is set at the time of the call.
     */
    private IAdService adService = new AdServiceImpl();

    /**
     * Stays null until setContext; getContext then falls back to the application object.
     */
    private Context mContext;

    /**
     * Pit ids already sent by trackPitOnce; key and value are the same string, so the map works as
     * a concurrent set that lives as long as the process.
     */
    private Map<String, String> reportedPitIds = new ConcurrentHashMap<>();

    /**
     * Holds the home switch and the optimized and excluded pit lists; its loadConfig runs in the
     * constructor's posted task, so calls made before that task runs see the config as it was
     * before loading.
     */
    private AdCostOptimizeConfig costOptimizeConfig = new AdCostOptimizeConfig();

    /**
     * Only stored here and returned by getConfiguration; setConfiguration also offers it as the
     * extension provider.
     */
    private Configuration configuration;

    // region 初始化方法
    private AdEngine() {
        //使用handler做到延时初始化
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the work already queued there, not during
                // construction. After loading, one home_switch event is tracked, carrying the
                // switch value when it is on or the string false otherwise; trackPitOnce remembers
                // the key, so this event goes out at most once per process.
                costConfigOf(AdEngine.this).loadConfig();

                //打点开关信息
                if (isHomeSwitchOn()) {
                    trackPit(AdEngine.this, "home_switch", costConfigOf(AdEngine.this).getHomeSwitch());
                } else {
                    trackPit(AdEngine.this, "home_switch", "false");
                }
            }
        });
    }

    public static AdEngine getInstance() {
        // Static method, so ipc$dispatch gets an empty argument array with no receiver.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AdEngine) ipChange.ipc$dispatch("55f2aa63", new Object[0]);
        }
        return instance;
    }

    public String getHomeSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2ce29f51", new Object[]{this});
        }
        // Reads the cost config directly, so before the constructor's posted task runs, the value
        // comes from the config before loadConfig.
        return this.costOptimizeConfig.getHomeSwitch();
    }

    public AdEngine setAdService(IAdService adService) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AdEngine) ipChange.ipc$dispatch("8801b15b", new Object[]{this, adService});
        }
        // No null check; every later fetch and report call goes to whatever is stored here.
        this.adService = adService;
        return this;
    }

    public AdEngine setExtensionProvider(AdExtensionProvider extensionProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AdEngine) ipChange.ipc$dispatch("fbc98dd0", new Object[]{this, extensionProvider});
        }
        // The first non-null provider wins, and later calls, including those from
        // setConfiguration, leave it unchanged; passing null while it is unset keeps it unset, so
        // a later call can still fill it.
        if (this.extensionProvider == null) {
            this.extensionProvider = extensionProvider;
        }
        return this;
    }

    public AdEngine setDebug(boolean z) {
        // Only true does anything, and false does not undo an earlier setup. The debug tool class
        // is looked up by name at runtime, so when it is absent the catch only logs the exception
        // message.
        if (z == true) {
            try {
                Class<?> cls = Class.forName("com.velrinix.wrieless.advertisement.debug.DebugToolManager");
                Object newInstance = cls.newInstance();
                Method method = cls.getDeclaredMethod("initDebugTool", Context.class);
                // The context comes from getContext, so it is the application object if setContext
                // was never called.
                method.invoke(newInstance, AdEngine.getInstance().getContext());
            } catch (Exception e) {
                Logger2.logError("", "ads setDebug true but error:" + e.getMessage());
            }
        }
        return this;
    }

    /** The app's settings; they also serve as the engine's extension provider. */
    public AdEngine setConfiguration(Configuration configuration) {
        // The configuration is stored unconditionally, but it becomes the extension provider only
        // if none was set before, because setExtensionProvider ignores later values.
        this.configuration = configuration;
        setExtensionProvider(configuration);
        return this;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Null until setExtensionProvider or setConfiguration has supplied a provider.
     */
    public AdExtensionProvider getExtensionProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AdExtensionProvider) ipChange.ipc$dispatch("775e4423", new Object[]{this});
        }
        return extensionProvider;
    }

    public AdEngine setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AdEngine) ipChange.ipc$dispatch("eb0ac2cd", new Object[]{this, context});
        }
        // Only the first non-null context is kept; passing null while it is unset changes nothing.
        if (this.mContext == null) {
            this.mContext = context;
        }
        return this;
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("e1727078", new Object[]{this});
        }
        // Falls back to AppUtils.getApplication() on every call until a context is set, so callers
        // get an application-level context without calling setContext.
        return (this.mContext == null ? AppUtils.getApplication() : this.mContext);
    }
    // endregion

    // region 通用获取广告入口
    public void getAdsInfo(AdRequest adRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("47758ea1", new Object[]{this, adRequest});
            return;
        }
        // Request extensions run before the service sees the request, the same order used by every
        // fetch method here that takes an AdRequest. The adapter's return value is not used, so
        // its changes reach the service only through the request object itself.
        applyRequestExtensions(adRequest);
        adService.getAdsInfo(adRequest);
    }

    public void getAdsInfoWithParams(AdRequest adRequest, HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e441572", new Object[]{this, adRequest, hashMap});
            return;
        }
        applyRequestExtensions(adRequest);
        // Same as getAdsInfo, except that the extra map goes to the service's two-argument
        // overload.
        adService.getAdsInfo(adRequest, hashMap);
    }

    /**
     * T is fixed by the caller's assignment target through an unchecked cast, so a mismatch
     * surfaces as a ClassCastException where the value is used, not here. This call passes true as
     * the last flag; queryAdsInfoByPitIdNoCache makes the same call with false.
     */
    @Deprecated
    public <T> T queryAdsInfoByPitId(long pitId, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("25b72377", new Object[]{this, new Long(pitId), listener});
        }
        return (T) adService.queryAdsInfoByPitId(pitId, listener,true);
    }

    public void queryNewAdsInfoByPitId(long pitId, final NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3501ab3f", new Object[]{this, new Long(pitId), listener});
            return;
        }
        // Takes only a pit id, so no request extensions are applied; the flag passed to the
        // new-style query is true.
        adService.newQueryAdsInfoByPitId(pitId, listener, true);
    }

    public void queryAdsInfoByPitIdNoCache(long pitId, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3066732", new Object[]{this, new Long(pitId), listener});
            return;
        }
        // Passes false where queryAdsInfoByPitId passes true, and returns nothing, so any value
        // the service returns is dropped.
        adService.queryAdsInfoByPitId(pitId, listener, false);
    }

    @Deprecated
    public <T> T queryAdsInfoByPitIdAs(long pitId, Class<? extends BaseAdsBean> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("ae7432d0", new Object[]{this, new Long(pitId), cls});
        }
        // Synchronous lookup with no listener: the class tells the service which bean type to
        // produce, and the result is cast to the caller's T.
        return (T) adService.queryAdsInfoByPitId(pitId, cls);
    }

    public <T> T queryAdsInfoByPitIds(long[] pitIds, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("b769b2d2", new Object[]{this, pitIds, listener});
        }
        // Array form of queryAdsInfoByPitId: the whole pit array goes to the service in a single
        // call with the flag true.
        return (T) adService.queryAdsInfoByPitId(pitIds, listener,true);
    }

    public void queryAdsInfoByPitIdsNoCache(long[] pitIds, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3d99a7f", new Object[]{this, pitIds, listener});
            return;
        }
        // Same as queryAdsInfoByPitIds with the flag false and the return value discarded.
        adService.queryAdsInfoByPitId(pitIds, listener, false);
    }

    public <T> T queryAdsInfoByPitIdsAs(long[] pitIds, Class<? extends BaseAdsBean> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("f27ef90c", new Object[]{this, pitIds, cls});
        }
        return (T) adService.queryAdsInfoByPitId(pitIds, cls);
    }

    @Deprecated
    public String queryAdsInfoJsonByPitId(long pitId, final GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9bf4c16d", new Object[]{this, new Long(pitId), listener});
        }
        // Returns the service's JSON string and also passes the listener along;
        // queryAdsInfoJsonByPitIdNoCache is identical except for the false flag.
        return adService.queryAdsInfoByPitIdWithJson(pitId, listener, true);
    }

    public void queryNewAdsInfoJsonByPitId(long pitId, final GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("be19d914", new Object[]{this, new Long(pitId), listener});
            return;
        }
        // JSON counterpart of queryNewAdsInfoByPitId; it returns nothing and passes true.
        adService.newQueryAdsInfoByPitIdWithJson(pitId, listener, true);
    }

    public String queryAdsInfoJsonByPitIdNoCache(long pitId, final GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2cb10aab", new Object[]{this, new Long(pitId), listener});
        }
        return adService.queryAdsInfoByPitIdWithJson(pitId, listener, false);
    }


    /**
     * 通过pitId获取可用广告JSON字符串
     *
     * @param pitId 广告位ID
     */
    @Deprecated
    public String queryAdsInfoByPitIdWithJson(final long pitId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aabf535a", new Object[]{this, new Long(pitId)});
        }
        // With no listener, the string returned by the service is the only result.
        return adService.queryAdsInfoByPitIdWithJson(pitId);
    }

    /**
     * 上报广告曝光
     */
    public void reportAdsExpose(List<String> utArgsList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e16eee2f", new Object[]{this, utArgsList});
            return;
        }
        // Null and empty lists are only logged. Otherwise the whole list is serialized into one
        // JSON array, for example ["a","b"], and sent as a single MSHOW feedback with a null extra
        // and an empty last argument, where the Forced variants pass "true".
        if (utArgsList != null && !utArgsList.isEmpty()) {
            adService.userFeedback(JSON.toJSONString(utArgsList), "", "MSHOW", null, "");
        } else {
            Logger2.warn2("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }

    /**
     * One ad's exposure: the screens hand in a single utArgs.
     */
    public void reportAdsExpose(String utArgs) {
        // Wraps one string in a one-element list. A null or empty string becomes null, so the list
        // overload logs a warning and sends nothing. This overload has no $ipChange check of its
        // own but calls the list overload, which has one.
        reportAdsExpose(TextUtils.isEmpty(utArgs) ? null : java.util.Collections.singletonList(utArgs));
    }

    /**
     * 上报广告曝光
     */
    public void reportAdsExposeWithExtra(List<String> utArgsList, final String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6071ebe7", new Object[]{this, utArgsList, extra});
            return;
        }
        if (utArgsList != null && !utArgsList.isEmpty()) {
            // Same as the list form of reportAdsExpose, except that extra goes through as the
            // feedback's fourth argument.
            adService.userFeedback(JSON.toJSONString(utArgsList), "", "MSHOW", extra, "");
        } else {
            Logger2.warn2("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }

    public void reportAdsExposeForced(List<String> list, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2972e328", new Object[]{this, list, str});
            return;
        }
        if (list != null && !list.isEmpty()) {
            // Same serialization as reportAdsExpose, but str is the extra and the last argument is
            // "true" instead of empty.
            adService.userFeedback(JSON.toJSONString(list), "", "MSHOW", str, "true");
        } else {
            Logger2.warn2("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }

    public void reportAdsShow(String utArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fabeaa80", new Object[]{this, utArgs});
            return;
        }
        if (!TextUtils.isEmpty(utArgs)) {
            // A single utArgs string is sent as it is, not wrapped in a JSON array, with type
            // SHOW.
            adService.userFeedback(utArgs, "", "SHOW", null, "");
        } else {
            Logger2.warn2("reportAdsExpose", "utArgs is null!!!!!");
        }
    }

    /**
     * 上报广告显示
     */
    public void reportAdsShowWithExtra(String utArgs, final String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d6d2726", new Object[]{this, utArgs, extra});
            return;
        }
        // A non-empty string is wrapped in a one-element list and passed to
        // reportAdsExposeWithExtra, so the service receives a JSON array with type MSHOW, not the
        // raw string with type SHOW that reportAdsShow sends.
        if (!TextUtils.isEmpty(utArgs)) {
            List<String> utArgsList = new ArrayList<>();
            utArgsList.add(utArgs);
            reportAdsExposeWithExtra(utArgsList, extra);
        } else {
            Logger2.warn2("reportAdsExpose", "utArgs is null!!!!!");
        }
    }

    /**
     * 上报广告曝光与UT入参一体方法
     */
    public void reportAdsExposeWithUt(List<String> utArgsList, String eventName, String rank, final HashMap<String, String> ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16f82a6", new Object[]{this, utArgsList, eventName, rank, ext});
            return;
        }
        // The feedback report and the UT event do not depend on each other: an empty list is only
        // logged by reportAdsExpose, but sendExposeEvent still runs with the given name, rank and
        // map.
        reportAdsExpose(utArgsList);
        UTUtils.sendExposeEvent(eventName, rank, ext);
    }

    /**
     * 上报广告显示与UT入参一体方法
     */
    public void reportAdsShowWithUt(String utArgs, String eventName, String rank, final HashMap<String, String> ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1bc5fad", new Object[]{this, utArgs, eventName, rank, ext});
            return;
        }
        // As with the exposure form, the UT expose event is sent even when utArgs is empty and
        // reportAdsShow only logs.
        reportAdsShow(utArgs);
        UTUtils.sendExposeEvent(eventName, rank, ext);
    }

    /**
     * 上报广告点击
     */
    public void reportAdsClick(String utArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("44f043c1", new Object[]{this, utArgs});
            return;
        }
        if (!TextUtils.isEmpty(utArgs)) {
            // Click feedback sends the raw string with type CLICK, a null extra and an empty last
            // argument; null or empty input is only logged.
            adService.userFeedback(utArgs, "", "CLICK", null, "");
        } else {
            Logger2.warn2("reportAdsClick", "utArgs is null!!!!!");
        }
    }

    /**
     * 上报广告点击
     */
    public void reportAdsClickWithExtra(String utArgs, final String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa0d5227", new Object[]{this, utArgs, extra});
            return;
        }
        if (!TextUtils.isEmpty(utArgs)) {
            // Same as reportAdsClick, with extra passed as the fourth argument.
            adService.userFeedback(utArgs, "", "CLICK", extra, "");
        } else {
            Logger2.warn2("reportAdsClick", "utArgs is null!!!!!");
        }
    }

    public void reportAdsClickForced(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("36ad7d28", new Object[]{this, str, str2});
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            // The click counterpart of reportAdsExposeForced: str2 is the extra and the last
            // argument is "true".
            adService.userFeedback(str, "", "CLICK", str2, "true");
        } else {
            Logger2.warn2("reportAdsClick", "utArgs is null!!!!!");
        }
    }

    /**
     * 上报广告关闭
     */
    public void reportAdsClose(String utArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f21dd02", new Object[]{this, utArgs});
            return;
        }
        if (!TextUtils.isEmpty(utArgs)) {
            // Close feedback sends the raw string with type CLOSE; null or empty input is only
            // logged.
            adService.userFeedback(utArgs, "", "CLOSE", null, "");
        } else {
            Logger2.warn2("reportAdsClose", "utArgs is null!!!!!");
        }
    }


    public void reportAdsCloseForced(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a16bd89", new Object[]{this, str});
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            // Passes no extra (null) but "true" as the last argument, unlike reportAdsClose.
            adService.userFeedback(str, "", "CLOSE", null, "true");
        } else {
            Logger2.warn2("reportAdsClose", "utArgs is null!!!!!");
        }
    }

    /**
     * 上报广告关闭与UT入参一体方法
     */
    public void reportAdsCloseWithUt(String utArgs, String eventName, String rank, final HashMap<String, String> ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cabdb14c", new Object[]{this, utArgs, eventName, rank, ext});
            return;
        }
        // The close report is paired with sendClickEvent rather than sendExposeEvent, and the UT
        // event still goes out when utArgs is empty and nothing is reported.
        reportAdsClose(utArgs);
        UTUtils.sendClickEvent(eventName, rank, ext);
    }

    /**
     * 上报广告点击与UT入参一体方法
     */
    public void reportAdsClickWithUt(String utArgs, String eventName, String rank, final HashMap<String, String> ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3bf02eb", new Object[]{this, utArgs, eventName, rank, ext});
            return;
        }
        // The UT click event is sent whether or not reportAdsClick actually reported anything.
        reportAdsClick(utArgs);
        UTUtils.sendClickEvent(eventName, rank, ext);
    }

    /**
     * 上报驿站广告曝光
     */
    public void reportStationExpose(StationAdExpose stationAdExpose) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8649842", new Object[]{this, stationAdExpose});
            return;
        }
        // The whole StationAdExpose object is serialized to JSON and sent with type STATION_MSHOW;
        // null is only logged.
        if (stationAdExpose != null) {
            adService.userFeedback(JSON.toJSONString(stationAdExpose), "", "STATION_MSHOW", null, "");
        } else {
            Logger2.warn2("reportStationExpose", "stationAdExpose is null!!!!!");
        }
    }

    /**
     * 上报驿站广告曝光与UT入参一体方法
     */
    public void reportStationExposeWithUt(StationAdExpose stationAdExpose, String eventName, String rank, final HashMap<String, String> ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d33dc19d", new Object[]{this, stationAdExpose, eventName, rank, ext});
            return;
        }
        reportStationExpose(stationAdExpose);
        // The station expose UT event goes through sendExposeEvent. It is sent even when
        // stationAdExpose is null.
        UTUtils.sendExposeEvent(eventName, rank, ext);
    }

    /**
     * 获取广告信息
     */
    public void getAdsInfoByPage(AdRequest adRequest, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("92e9aa89", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // Forwards directly, with no cost-config branch, unlike some of the pit-id methods.
        adService.getAdsInfoByPage(adRequest, listener);
    }

    /**
     * 通过pitId获取广告实体对象
     *
     */
    @Deprecated
    public void getAdInfoByPitId(AdRequest adRequest, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("567d50b6", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // Passes false as the last flag; getAdInfoByPitIdCached makes the same call with true and
        // also returns the service's value.
        adService.getAdInfoByPitId(adRequest, listener, false);
    }


    public void getNewAdInfoByPitIdWithParams(AdRequest adRequest, HashMap<String, String> extend,
                                              final NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("54831ad5", new Object[]{this, adRequest, extend, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // The extend map goes to the service separately from the request, so the request adapter
        // never sees it.
        adService.newGetAdInfoByPitId(adRequest, listener, extend,false);
    }

    public void getNewAdInfoByPitId(AdRequest adRequest, final NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f665dc4", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // When the pit is optimized (home switch on and the pit in the optimized list), only the
        // pit id goes to the cached query with true, so fields the extensions added to the request
        // do not reach the service on that path. Example: with the switch on and pit 1001 listed,
        // the first branch runs and pit 1001 is tracked once; with the switch off, the second
        // branch runs whatever the lists contain.
        if (isPitOptimized(adRequest.pit)) {
            adService.newQueryAdsInfoByPitId(adRequest.pit, listener, true);
        } else {
            adService.newGetAdInfoByPitId(adRequest, listener,false);
        }
    }

    public void getNewAdInfoByPitIdIfEnabled(AdRequest adRequest, final NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88f3af85", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // Uses the opposite list from getNewAdInfoByPitId: while the switch is on, every pit takes
        // the cached query unless it is on the excluded list. Example: with the switch on, an
        // unexcluded pit 1001 goes to newQueryAdsInfoByPitId; if pit 1001 is excluded or the
        // switch is off, it goes to newGetAdInfoByPitId with false. No pit tracking happens here.
        if (!isHomeSwitchOn() || costOptimizeConfig.isExcludedPit(String.valueOf(adRequest.pit))) {
            adService.newGetAdInfoByPitId(adRequest, listener,false);
        } else {
            adService.newQueryAdsInfoByPitId(adRequest.pit, listener, true);
        }
    }

    public void getAdInfoJsonByPitIdIfEnabled(AdRequest adRequest, final GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("385f09ae", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // Same rule as getNewAdInfoByPitIdIfEnabled, choosing between the JSON fetch with false
        // and the new JSON query with true.
        if (!isHomeSwitchOn() || costOptimizeConfig.isExcludedPit(String.valueOf(adRequest.pit))) {
            adService.getAdInfoByPitIdWithJson(adRequest, listener, false);
        } else {
            adService.newQueryAdsInfoByPitIdWithJson(adRequest.pit, listener, true);
        }
    }

    /**
     * 通过pitId获取广告JSON
     *
     */
    public void getAdInfoJsonByPitId(AdRequest adRequest, final GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("307bf00d", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // Plain JSON fetch with false and no cost-config branch.
        adService.getAdInfoByPitIdWithJson(adRequest, listener, false);
    }

    @Deprecated
    public <T> T getAdInfoByPitIdCached(AdRequest adRequest, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a9d1353d", new Object[]{this, adRequest, listener});
        }
        applyRequestExtensions(adRequest);
        // Passes true where getAdInfoByPitId passes false, and returns the service's value cast to
        // the caller's T.
        return (T) adService.getAdInfoByPitId(adRequest, listener, true);
    }

    public void getNewAdInfoByPitIdForced(AdRequest adRequest, final NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2810146", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // Same branch as getNewAdInfoByPitId; only the fallback differs, passing true instead of
        // false, so optimized pits behave identically in both methods.
        if (isPitOptimized(adRequest.pit)) {
            adService.newQueryAdsInfoByPitId(adRequest.pit, listener, true);
        } else {
            adService.newGetAdInfoByPitId(adRequest, listener,true);
        }
    }

    @Deprecated
    public String getAdInfoJsonByPitIdCached(AdRequest adRequest, final GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("443343b4", new Object[]{this, adRequest, listener});
        }
        applyRequestExtensions(adRequest);
        // JSON counterpart of getAdInfoByPitIdCached: passes true and returns the service's
        // string.
        return adService.getAdInfoByPitIdWithJson(adRequest, listener, true);
    }

    public void getNewAdInfoJsonByPitId(AdRequest adRequest, final NewGetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cbedfbc", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);
        // Always passes true, with no optimized-pit branch.
        adService.newGetAdInfoByPitIdWithJson(adRequest, listener,true);
    }

    //endregion

    // region 驿站定时广告获取接口

    /**
     * 同步驿站广告数据
     *
     */
    public void syncStationAd(StationRequest stationRequest, long boothId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c9d1abc", new Object[]{this, stationRequest, new Long(boothId)});
            return;
        }
        // The request is registered with the scheduler before the first immediate sync, so a sync
        // call that throws still leaves the periodic task for this booth in place.
        Logger2.debug2("", "start sync StationAd with " + JSON.toJSONString(stationRequest));
        PeriodicTaskScheduler.schedule(stationRequest, boothId);
        adService.syncStationAdByBoothId(stationRequest);
    }

    public <T> T queryStationAdByBoothId(long boothId,long hour,final GetStationAdInfoListener<? extends BaseStationAdsBean> listener,boolean useMtopCache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("fbeeb881", new Object[]{this, new Long(boothId),new Long(hour),listener,new Boolean(useMtopCache)});
        }
        Logger2.debug2("", "start query StationAd with " + boothId);
        // The fourth argument is always true; only useMtopCache comes from the caller, and the
        // service's return value is cast to T.
        return (T) adService.queryStationAdByBoothId(boothId, hour, listener, true,useMtopCache);
    }

    public void resyncStationAd(final StationRequest stationRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebc2fd08", new Object[]{this, stationRequest});
            return;
        }
        // A null request is ignored without logging; unlike syncStationAd, this does not touch the
        // scheduler.
        if (stationRequest != null) {
            Logger2.debug2("", "repeat request StationAd with " + JSON.toJSONString(stationRequest));
            adService.syncStationAdByBoothId(stationRequest);
        }
    }

    public <T> T queryStationAdCache(long boothId, long hour,Class clazz, boolean useMtopCache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("21c90a12", new Object[]{this, new Long(boothId),new Long(hour), clazz, new Boolean(useMtopCache)});
        }
        Logger2.debug2("", "start queryStationAdCache " + boothId);
        // Synchronous cache read; clazz is a raw Class, so the cast to T is unchecked.
        return (T) adService.queryStationAdCache(boothId, hour,clazz,useMtopCache);
    }

    public void resetStationAdCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7a2d2831", new Object[]{this});
            return;
        }
        // Only cancels the scheduler started by syncStationAd; stored station data is cleared by
        // clearAllCache, not here.
        PeriodicTaskScheduler.cancel();
    }

    // endregion

    // region 工具方法
    public long getServerTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("7cda1621", new Object[]{this})).longValue();
        }
        // Both time methods read static state in AdBizManager; the engine keeps no time state of
        // its own.
        return AdBizManager.getServerTime();
    }

    public long getCorrectedTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("7660d260", new Object[]{this})).longValue();
        }
        return AdBizManager.getCorrectedTime();
    }
    // endregion

    // region 缓存管理
    public void clearAllCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c4208d55", new Object[]{this});
            return;
        }
        // Clears the in-memory ad cache, then four database tables (ad beans, station beans, UT
        // args, router entries), then the cache registry and the MSHOW request records. It does
        // not touch reportedPitIds or the cost config, so pits already tracked stay tracked.
        AdCache.clearAds();
        AdDatabase.clearTable(BaseAdsBean.class);
        AdDatabase.clearTable(BaseStationAdsBean.class);
        AdDatabase.clearTable(AdUTArgs.class);
        AdDatabase.clearTable(MtopRouter.class);
        AdCacheRegistry.INSTANCE.clearAll();
        AdsMshowRequestStrategy.INSTANCE.clearRecords();
    }

    public void prefetchPitIds(long[] pitIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c198537", new Object[]{this, pitIds});
            return;
        }
        // Only removes cached ads for these ids through AdBizManager; nothing is fetched in this
        // method.
        AdBizManager.removeCachedAdsByIds(pitIds);
    }

    public void prefetchPitIdGroups(long[][] pitIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("271f52bc", new Object[]{this, pitIds});
            return;
        }
        // Group form: each inner array is treated as one key when cached ads are removed.
        AdBizManager.removeCachedAdsByKeys(pitIds);
    }
    // endregion

    private void applyRequestExtensions(AdRequest adRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38c71e22", new Object[]{this, adRequest});
            return;
        }
        // When the provider or its adapter is absent, the request goes on unchanged.
        if (this.extensionProvider != null && this.extensionProvider.getRequestAdapter() != null) {
            this.extensionProvider.getRequestAdapter().extensionRequestParams(adRequest);
        }
    }

    private boolean isPitOptimized(long pit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("727cd091", new Object[]{this, new Long(pit)});
        }
        // Both conditions must hold, and the pit is compared as its decimal string. Each true
        // result is logged, then passed to trackPitOnce, which sends at most one UT event per pit.
        boolean isOptimized = costOptimizeConfig.isHomeSwitchOn()
                && costOptimizeConfig.isOptimizedPit(String.valueOf(pit));
        if (isOptimized) {
            MilavanLog.i(TAG, "dataKey= " + pit + " value=true");
            trackPitOnce(String.valueOf(pit), "");
        }
        return isOptimized;
    }

    private void trackPitOnce(String pit, String extraPit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c34da829", new Object[]{this, pit, extraPit});
            return;
        }
        // The key check keeps the UT event to one per key for the life of the process, and pit ids
        // share this key space with names such as home_switch. An empty extraPit leaves that key
        // out of the map. Example: the first call with 1001 sends Page_AdEngine with pitid=1001,
        // and a second call returns at once.
        if (reportedPitIds.containsKey(pit)) return;
        reportedPitIds.put(pit, pit);
        HashMap<String, String> map = new HashMap<>();
        map.put("pitid", pit);
        if (!TextUtils.isEmpty(extraPit)) map.put("extraPit", extraPit);
        UTUtils.sendExposeEvent("Page_AdEngine", "AdEngine", map);
    }

    public boolean isHomeSwitchOn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("7a495737", new Object[]{this});
        }
        // Live read of the cost config, so the result can change once the constructor's posted
        // loadConfig has run.
        return costOptimizeConfig.isHomeSwitchOn();
    }

    public static AdCostOptimizeConfig costConfigOf(AdEngine engine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AdCostOptimizeConfig) ipChange.ipc$dispatch("706d6c34", new Object[]{engine});
        }
        // Returns the engine's own config object, so changes made through it affect the branching
        // in the fetch methods.
        return engine.costOptimizeConfig;
    }

    public static void trackPit(AdEngine engine, String pit, String extraPit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("329f4ab1", new Object[]{engine, pit, extraPit});
            return;
        }
        // Goes through trackPitOnce, so the same once-per-key rule applies.
        engine.trackPitOnce(pit, extraPit);
    }

    public void getAdsIndexInfoJsonByPitId(AdRequest adRequest, final GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20b5bccb", new Object[]{this, adRequest, listener});
            return;
        }
        applyRequestExtensions(adRequest);

        // Index variant: passes false and has no cost-config branch.
        adService.getAdsIndexInfoByPitIdWithJson(adRequest, listener, false);
    }

    // region The same calls in the form the logistic detail and express pages make them
    public void syncAdsInfo(AdRequest adRequest) {
        // The wrappers in this region add no logic. Those that call another engine method pick up
        // that method's $ipChange check, while removeUpdates and removeBatchUpdates call
        // AdsDataHelper directly and have none.
        getAdsInfo(adRequest);
    }

    public <T> T getAdInfoByPitIdWithCache(AdRequest adRequest, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        return getAdInfoByPitIdCached(adRequest, listener);
    }

    public void queryAdsInfoByPitIdNoCache(long[] pitIds, final GetAdInfoListener<? extends BaseAdsBean> listener) {
        // An array overload under the single-pit name, identical to queryAdsInfoByPitIdsNoCache.
        queryAdsInfoByPitIdsNoCache(pitIds, listener);
    }

    public void reportAdsClick(String utArgs, String extra) {
        // The two-string overload of reportAdsClick: the second string is the extra.
        reportAdsClickWithExtra(utArgs, extra);
    }

    public void reportAdsExpose(List<String> utArgsList, String extra) {
        // The two-argument overload of reportAdsExpose: the second string is the extra.
        reportAdsExposeWithExtra(utArgsList, extra);
    }

    /** Stops the listeners registered for these single pits. */
    public void removeUpdates(long[] pitIds) {
        AdsDataHelper.removeUpdates(pitIds);
    }

    /** Stops the listeners registered for these pit groups. */
    public void removeBatchUpdates(long[][] pitIdGroups) {
        AdsDataHelper.removeBatchUpdates(pitIdGroups);
    }
    // endregion

    /**
     * @deprecated 空实现
     */
    @Deprecated
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7a3b3fb2", new Object[]{this});
        }

    }
}
