/*
 * Prefetches ad feed JSON for a page and pit id before the page asks for it, then hands the result
 * over when the page does ask. startPrefetch marks a cache key as in flight and sends the request
 * through AdEngine; for pits 800 and 600 it first fetches data-source config. Its listener stores
 * the returned JSON, or clears the key and fails any callers waiting on it. loadPrefetchedData
 * then fails at once, queues the caller until the response arrives, or delivers the stored JSON,
 * and each delivery removes the entry three seconds later. The cache and waiting-listener map are
 * plain HashMaps shared by all these paths, so calls are expected on the UI thread, which debug
 * builds enforce.
 */
package com.milavan.wireless.recommend.datasource;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.sdk.feeds.FeedsDataSourceConfigManager;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.recommend.utils.NetworkStateUtils;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ClickTracker;

/**
 * fetch ad content of landing pages and other sources some time early.
 */
public class AdFeedsPrefetchManager {

    /**
     * When this holds an IpChange, each method of this class passes its arguments to ipc$dispatch
     * and returns that result instead of running its own body; while it is null, the bodies below
     * run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Static bridges such as this one let the anonymous listener, config callback and Runnable
     * below reach private members of the instance they capture; each returns or calls the private
     * member unless $ipChange is set.
     */
    public static String cacheKeyOf(AdFeedsPrefetchManager prefetchManager,
                                    String pageSource, long pidId) {
        IpChange ipChange = $ipChange;
        return (String) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("a8dccdcd",
                new Object[]{prefetchManager, pageSource, new Long(pidId)}) : prefetchManager
                .buildCacheKey(pageSource, pidId));
    }

    public static void assertOnUiThreadOf(AdFeedsPrefetchManager prefetchManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61f7eba7", new Object[]{prefetchManager});
        } else {
            prefetchManager.assertOnUiThread();
        }

    }

    public static void sendAdRequestFor(AdFeedsPrefetchManager prefetchManager,
                                        long pidId,
                                        final GetAdInfoJsonListener listener,
                                        final Map extraParamMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d304873", new Object[]{prefetchManager, new Long(pidId),
                    listener, extraParamMap});
        } else {
            prefetchManager.sendAdRequest(pidId, listener, extraParamMap);
        }

    }

    /**
     * Returns the live cache map itself, so callers that put or remove entries change the
     * manager's state directly.
     */
    public static Map getPrefetchedData(AdFeedsPrefetchManager prefetchManager) {
        IpChange ipChange = $ipChange;
        return (Map) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("2276117b", new Object[]{prefetchManager}) : prefetchManager.prefetchedData);
    }

    public static void delayRemoveCacheDataOf(AdFeedsPrefetchManager prefetchManager,
                                              String pageSource, long pitId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("463722b4", new Object[]{prefetchManager, pageSource, new Long(pitId)});
        } else {
            prefetchManager.delayRemoveCacheData(pageSource, pitId);
        }

    }

    /**
     * Returns the live map of waiting listeners; callbacks remove a key's whole list from it in
     * one step before notifying that list.
     */
    public static Map getListenerMap(AdFeedsPrefetchManager prefetchManager) {
        IpChange ipChange = $ipChange;
        return (Map) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("a0d7155a", new Object[]{prefetchManager}) : prefetchManager.mListenerMap);
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same cache and listener maps.
     */
    private static AdFeedsPrefetchManager instance = new AdFeedsPrefetchManager();
    private static final String TAG = "AdFeedsPrefetchMgr";

    /**
     * Attaches pageSource and pidId to a tracking event and sends it to ClickTracker under the
     * page name below.
     */
    public static class TrackingReporter {
        public static transient volatile IpChange $ipChange;

        private static final String PAGE_NAME = "Page_AdsFeedsPrefetch";

        private TrackingReporter() {
        }

        /**
         * @param eventName     事件名称 ：sendFailed, <br/>getPrefetchedData ：apply(enter prefetched data), <br/>notifyAdUpdate : update(set data in prefetched cache), <br/>
         * @param pageSource
         * @param pidId
         * @param params
         */
        public static void reportEvent(String eventName, String pageSource, long pidId, HashMap<String, String> params) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("1be673eb", new Object[]{eventName, pageSource, new Long(pidId), params});
                return;
            }
            // Copies the caller's map so the caller's map is never modified; pageSource and pidId
            // are put last, so they replace any entries with those keys in params.
            HashMap<String, String> p = new HashMap<>();
            if (params != null) {
                p.putAll(params);
            }
            p.put("pageSource", pageSource);
            p.put("pidId", String.valueOf(pidId));
            sendTrackEvent(eventName, p);
        }

        public static void sendTrackEvent(String eventName, HashMap<String, String> params) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("4f9778bd", new Object[]{eventName, params});
            } else {
                ClickTracker.ctrlClick(PAGE_NAME, eventName, params);
            }

        }
    }

    /**
     * Replaced with a fresh random UUID by every request built in fillRequestParams, so it always
     * holds the session id of the latest request.
     */
    public String feedsSessionId;
    public static final String PAGE_HOME = "Home";
    public static final String PAGE_LD = "LD";
    public static final String PAGE_LD_NEW = "LD_NEW";

    public static final int PIT_ID_800 = 800;
    public static final int PIT_ID_600 = 600;

    /**
     * Sentinel stored in the same map as real ad JSON; loadPrefetchedData and the delayed removal
     * compare against it to tell a request in flight from a finished one.
     */
    private final static String STATUS_FETCHING = "fetching";

    private Map<String, String> prefetchedData = new HashMap<String, String>();
    private Map<String, List<GetAdInfoJsonListener>> mListenerMap = new HashMap<String, List<GetAdInfoJsonListener>>();
    /**
     * Integer.MIN_VALUE marks the flag as not read yet; after the first read it holds the parsed
     * config value for the rest of the process.
     */
    private final static int STATUS_UNKNOWN = Integer.MIN_VALUE;
    private static int prefetchStatus = STATUS_UNKNOWN;

    public static AdFeedsPrefetchManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AdFeedsPrefetchManager) ipChange
                    .ipc$dispatch("8b851f64", new Object[0]);
        }
        return instance;
    }

    /**
     * The result depends only on the config flag, so every page and pid get the same answer; only
     * the value 1 enables prefetching, and an absent config falls back to "0".
     */
    public static boolean isPrefetchEnable(String pageSource, long pidId) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange
                    .ipc$dispatch("453b0fe7", new Object[]{pageSource, new Long(pidId)});
        } else {
            if (prefetchStatus == STATUS_UNKNOWN) {
                try {
                    String enableStr = OrangeConfigManager.getInstance().getConfig(
                            "cn_prefetch",
                            "enable_feeds_prefetch",
                            0 + "");
                    // Integer.parseInt throws NumberFormatException on null or non-numeric text,
                    // so such a config value is caught below and stored as 0. The value is then
                    // cached and never read again.
                    prefetchStatus = Integer.parseInt(enableStr);
                    MilavanLog.i(TAG, "sFeedsPrefetchStatus=" + prefetchStatus);
                } catch (NumberFormatException e) {
                    MilavanLog.e(TAG, "isPrefetchEnable  e=" + e.getMessage());
                    prefetchStatus = 0;
                }
            }
            boolean enable = prefetchStatus == 1;
            return enable;
        }
    }

    public void startPrefetch(final String pageSource, final long pidId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("413c9ec2", new Object[]{this, pageSource, new Long(pidId)});
            return;
        }
        // The shared maps are plain HashMaps, so this method and the callbacks must run on the UI
        // thread; the check throws only in debug builds.
        assertOnUiThread();
        boolean enable = isPrefetchEnable(pageSource, pidId);
        if (!enable) {
            MilavanLog.i(TAG, "startPrefetch enable is false");
            return;
        }
        // The key is marked as in flight before the request goes out, so a loadPrefetchedData call
        // made in the meantime queues its listener instead of failing at once.
        prefetchedData.put(buildCacheKey(pageSource, pidId), STATUS_FETCHING);
        // custom way to Report Call Ad API
        String adType = String.valueOf(pidId);
        AdsHttpReportUtils.INSTANCE.sendReport(AdsHttpReportUtils.ActionName.APP_SEND_REQUEST, adType,
                AdsHttpReportUtils.INSTANCE.getMainPitType(), true, AdsHttpReportUtils.INSTANCE.getDefaultDspId());

        requestAdWithConfig(pidId, new GetAdInfoJsonListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(String adInfo) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("74852206", new Object[]{this, adInfo});
                    return;
                }
                assertOnUiThreadOf(AdFeedsPrefetchManager.this);
                if (!TextUtils.isEmpty(adInfo)) {
                    // Stores the JSON under the same key that held the in-flight marker, replacing
                    // it, so a later loadPrefetchedData delivers it directly.
                    getPrefetchedData(AdFeedsPrefetchManager.this).put(cacheKeyOf(AdFeedsPrefetchManager.this, pageSource, pidId), adInfo);
                    // The waiting list is removed in a single step, so each queued listener is
                    // notified once and listeners saved after this point are not in this list.
                    List<GetAdInfoJsonListener> listeners = (List<GetAdInfoJsonListener>) getListenerMap(AdFeedsPrefetchManager.this).remove(cacheKeyOf(AdFeedsPrefetchManager.this, pageSource, pidId));
                    if (listeners != null) {
                        for (GetAdInfoJsonListener listener : listeners) {
                            // callback inform others who valid
                            MilavanLog.i(TAG, "notifyAdUpdate through listener pageSource=" + pageSource + " pidId=" + pidId);
                            listener.notifyAdUpdate(adInfo);
                            String eventName = "notifyAdUpdate";
                            // One event is reported per listener notified, so two waiting callers
                            // give two notifyAdUpdate events.
                            TrackingReporter.reportEvent(eventName, pageSource, pidId, null);
                        }
                        // Stored data is dropped three seconds after delivery. If no one was
                        // waiting, the data stays until a loadPrefetchedData call consumes it.
                        delayRemoveCacheDataOf(AdFeedsPrefetchManager.this, pageSource, pidId);
                    } else {
                        // no listener registered yet: keep the data for a later request
                        MilavanLog.i(TAG, "notifyAdUpdate, save returned data, pageSource=" + pageSource + " pidId=" + pidId);
                    }
                } else {
                    // An empty response is treated as a failure: the key is cleared so later loads
                    // fail at once, and waiting listeners get status and code 0.
                    getPrefetchedData(AdFeedsPrefetchManager.this).remove(cacheKeyOf(AdFeedsPrefetchManager.this, pageSource, pidId));
                    List<GetAdInfoJsonListener> listeners = (List<GetAdInfoJsonListener>) getListenerMap(AdFeedsPrefetchManager.this).remove(cacheKeyOf(AdFeedsPrefetchManager.this, pageSource, pidId));
                    if (listeners != null) {
                        for (GetAdInfoJsonListener listener : listeners) {
                            listener.onFail(0, 0, "result data is empty");
                        }
                    }
                    String eventName = "sendFailed";
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("failDesc", "empty");
                    TrackingReporter.reportEvent(eventName, pageSource, pidId, extras);
                    MilavanLog.e(TAG, "sendRequest notifyAdUpdate return value is null");
                }
            }

            @Override
            public void onFail(int status, int statusCode, String message) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(status), new Integer(statusCode), message});
                    return;
                }
                assertOnUiThreadOf(AdFeedsPrefetchManager.this);
                // Removing the key, not leaving the in-flight marker, lets a later
                // loadPrefetchedData call fail immediately instead of waiting for a response that
                // will not come.
                getPrefetchedData(AdFeedsPrefetchManager.this).remove(cacheKeyOf(AdFeedsPrefetchManager.this, pageSource, pidId));
                List<GetAdInfoJsonListener> listeners = (List<GetAdInfoJsonListener>) getListenerMap(AdFeedsPrefetchManager.this).remove(cacheKeyOf(AdFeedsPrefetchManager.this, pageSource, pidId));
                if (listeners != null) {
                    for (GetAdInfoJsonListener listener : listeners) {
                        listener.onFail(status, statusCode, message);
                    }
                }
                String eventName = "sendFailed";
                HashMap<String, String> extras = new HashMap<>();
                extras.put("failDesc", message);
                TrackingReporter.reportEvent(eventName, pageSource, pidId, extras);
            }
        });
    }

    /**
     * Gives the caller the prefetched result for the key built from pageSource and pidId; it must
     * run on the UI thread, and a null listener throws in debug builds and is ignored otherwise.
     */
    public void loadPrefetchedData(String pageSource, long pidId, GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ec0f275d", new Object[]{this, pageSource, new Long(pidId), listener});
            return;
        }
        assertOnUiThread();
        if (listener == null) {
            if (AppUtils.isDebug()) {
                throw new IllegalArgumentException("listener is null");
            } else {
                return;
            }
        }
        MilavanLog.i(TAG, "start getPrefetchedData pageSource=" + pageSource + " pidId=" + pidId);
        String adInfo = prefetchedData.get(buildCacheKey(pageSource, pidId));
        // Covers a key that was never prefetched, was cleared after a failure, or was already
        // removed by the delayed cleanup; the listener fails synchronously with status and code 0.
        if (TextUtils.isEmpty(adInfo)) {
            MilavanLog.w(TAG, "getPrefetchedData data is empty");
            listener.onFail(0, 0, "prefetch data is empty");
        } else if (TextUtils.equals(adInfo, STATUS_FETCHING)) {
            MilavanLog.i(TAG, "getPrefetchedData  fetching, save listener pageSource=" + pageSource + " pidId=" + pidId);
            // The listener is answered later by startPrefetch's callback, either with the JSON or
            // with the same failure that ends the request.
            saveListener(pageSource, pidId, listener);
        } else {
            MilavanLog.i(TAG, "getPrefetchedData notifyAdUpdate directly through listener");
            // The listener is called synchronously here, before this method returns, unlike the
            // queued case.
            listener.notifyAdUpdate(adInfo);
            // The entry stays for three seconds, so a second load of the same key within that
            // window gets the same JSON again; after it, the load fails as empty.
            delayRemoveCacheData(pageSource, pidId);
            String eventName = "getPrefetchedData";
            TrackingReporter.reportEvent(eventName, pageSource, pidId, null);
        }
    }

    private void delayRemoveCacheData(final String pageSource, final long pidId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d3e2da1", new Object[]{this, pageSource, new Long(pidId)});
        } else {
            // Runs on the main looper so the plain HashMaps are only touched on the UI thread. It
            // removes whatever is under the key when it fires, unless a new request has marked the
            // key as in flight.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        String key = cacheKeyOf(AdFeedsPrefetchManager.this, pageSource, pidId);
                        // A new startPrefetch on the same key within the three seconds puts the
                        // marker back; skipping removal then keeps that new request's waiters
                        // working.
                        if (STATUS_FETCHING.equals(getPrefetchedData(AdFeedsPrefetchManager.this).get(key))) {
                            return;
                        }
                        getPrefetchedData(AdFeedsPrefetchManager.this).remove(key);
                        MilavanLog.i(TAG, "delayRemoveCacheData pagesource=" + pageSource + " pitId="
                                + pidId);
                    }
                }
            }, 3 * DateUtils.SECOND_IN_MILLIS);
        }
    }

    /**
     * Creates the list for a key on first use and appends to it; the same listener saved twice is
     * notified twice.
     */
    private void saveListener(String pageSource, long pidId, GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f75969e", new Object[]{this, pageSource, new Long(pidId), listener});
            return;
        }
        if (listener == null) {
            MilavanLog.e(TAG, "saveListener listener is null");
            if (AppUtils.isDebug()) {
                throw new IllegalArgumentException("saveListener listener is null");
            } else {
                return;
            }
        }
        List<GetAdInfoJsonListener> listeners = null;
        String key = buildCacheKey(pageSource, pidId);
        listeners = mListenerMap.get(key);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListenerMap.put(key, listeners);
        }
        listeners.add(listener);
    }

    private String getChannelName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange
                    .ipc$dispatch("beb26a7a", new Object[]{this});
        }
        String channelName;
        {
            // Falls back to "ORIGINAL" when the stored edition is null or empty, so the channel
            // parameter is never empty.
            channelName = SharedPreUtils.getInstance().getCurrentEditionVersion();
            if (TextUtils.isEmpty(channelName)) {
                channelName = "ORIGINAL";
            }
        }
        return channelName;
    }

    /**
     * Only pits 800 and 600 fetch data-source config first and send its entries as extra request
     * options; any other pit is sent at once with no extra options.
     */
    private void requestAdWithConfig(final long pidId, final GetAdInfoJsonListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2df2b416", new Object[]{this, new Long(pidId), listener});
            return;
        }
        String pidIdStr = String.valueOf(pidId);
        boolean needRequestConfig =
                TextUtils.equals(pidIdStr, String.valueOf(PIT_ID_800))
                        || TextUtils.equals(pidIdStr, String.valueOf(PIT_ID_600));

        if (!needRequestConfig) {
            sendAdRequest(pidId, listener, null);
            return;
        }

        FeedsDataSourceConfigManager.getInstance().requestConfig(
                pidIdStr, 0, new FeedsDataSourceConfigManager.IFeedsDataSourceConfigCallback() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void updateConfig(Map<String, Object> configInfo, int updateStatus) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 instanceof IpChange) {
                            ipChange1.ipc$dispatch("1600e890", new Object[]{this, configInfo, new Integer(updateStatus)});
                        } else {
                            // The config map is forwarded whatever updateStatus says, and the
                            // listener, not this callback, checks the thread.
                            sendAdRequestFor(AdFeedsPrefetchManager.this, pidId, listener, configInfo);
                        }
                    }
                });
    }

    /**
     * Builds the ad request for one pit and hands it with the listener to AdEngine, which reports
     * back through notifyAdUpdate or onFail.
     */
    private void sendAdRequest(long pidId, final GetAdInfoJsonListener listener, Map<String, Object> extraParamMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1037792", new Object[]{this, new Long(pidId), listener, extraParamMap});
            return;
        }
        AdRequest adRequest = new AdRequest();
        adRequest.appName = "GUOGUO";
        adRequest.pit = pidId;
        final HashMap<String, Object> configParams = new HashMap<>();
        if (extraParamMap != null && !extraParamMap.isEmpty()) {
            // Config entries go in first, so fillRequestParams overwrites any config key that has
            // the same name as one of its own parameters.
            configParams.putAll(extraParamMap);
        }

        fillRequestParams(pidId, configParams);

        // The options are wrapped as {"option":{...}}; for example, pageNum 0 alone would give
        // {"option":{"pageNum":0}}.
        adRequest.condition = "{\"option\":" + JSON.toJSONString(configParams) + "}";
        MilavanLog.i(TAG, "start request recommend list. pageNum: " + configParams.get
                ("pageNum"));
        AdEngine.getInstance().getAdsIndexInfoJsonByPitId(adRequest, listener);
    }

    private void fillRequestParams(long pidId, HashMap<String, Object> configParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ec32f1d8", new Object[]{this, new Long(pidId), configParams});
            return;
        }
        configParams.put("pageNum", 0);
        configParams.put("channel", getChannelName());

        String pitStr = String.valueOf(pidId);
        HashMap<String, String> requestIds = AdsHttpReportUtils.INSTANCE.getRequestIdMap();
        // Reuses the request id stored for this pit in AdsHttpReportUtils; a missing or empty id
        // is sent as an empty string instead of being left out.
        if (requestIds.containsKey(pitStr) && !TextUtils.isEmpty(requestIds.get(pitStr))) {
            configParams.put("clientRequestId", requestIds.get(pitStr));
        } else {
            configParams.put("clientRequestId", "");
        }

        feedsSessionId = UUID.randomUUID().toString();
        configParams.put("feedsSessionId", feedsSessionId);

        // Only pits 600 and 800 get an installed-app list, each built for its own pit; other pits
        // send none.
        if (TextUtils.equals(pitStr, "600")) {
            configParams.put("installedAppList", AdsInfoUtils.INSTANCE
                    .getInstalledNeedCheckPkgs(String.valueOf
                            (PIT_ID_600)));
        } else if (TextUtils.equals(pitStr, "800")) {
            configParams.put("installedAppList", AdsInfoUtils.INSTANCE
                    .getInstalledNeedCheckPkgs(String.valueOf
                            (PIT_ID_800)));
        }
        configParams.put("connectiontype", NetworkStateUtils.obtainNetworkState(ServiceLocator.instance.getEnv2().getApplication()));
        HashMap<String, String> appMap = new HashMap<String, String>();
        appMap.put("bundle", "com.milavan.wireless");
        configParams.put("app", appMap);

        // Runs last, so filterItemIds is added after every other parameter when item filtering is
        // enabled.
        appendFilterItemIds(configParams);
    }

    /**
     * append the param of 'filterItemIds' by given conditions
     *
     * @param feedsConfigParams
     */
    public void appendFilterItemIds(HashMap<String, Object> feedsConfigParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d818c7d", new Object[]{this, feedsConfigParams});
            return;
        }

        if (feedsConfigParams == null) {
            return;
        }

        // When filtering is disabled on the device, the map is left without a filterItemIds entry.
        boolean shouldNotFilter = !DeviceUtils.INSTANCE.isItemFilterEnabled();
        if (shouldNotFilter) {
            return;
        }

        // get the list
        ArrayList<String> filterItemIds = AdsInfoUtils.INSTANCE
                .getHomeTabCpcAdItemList();
        // An empty id list also leaves the map without the entry, rather than sending an empty
        // string.
        if (filterItemIds.isEmpty()) {
            return;
        }

        // build the format item param string
        StringBuilder idsBuilder = new StringBuilder();
        // Joins the ids with commas and no trailing comma; for example, ["a","b","c"] becomes
        // "a,b,c", and a single id has no comma.
        for (int i = 0; i < filterItemIds.size(); i++) {
            // append
            idsBuilder.append(filterItemIds.get(i));
            // comma
            if (i < (filterItemIds.size() - 1)) {
                idsBuilder.append(",");
            }
        }

        feedsConfigParams.put("filterItemIds", idsBuilder.toString());
    }

    /**
     * The key is the page name with the pid appended; for example, "Home" with 800 gives
     * "Home800", and a null pageSource gives "null800".
     */
    private String buildCacheKey(String pageSource, long pidId) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("40dac820", new
                Object[]{this, pageSource, new Long(pidId)}) : pageSource + pidId;
    }

    /**
     * Outside debug builds this check does nothing, so off-thread calls in release builds go on to
     * use the shared HashMaps.
     */
    private void assertOnUiThread() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("94a90a67", new Object[]{this});
        } else if (AppUtils.isDebug() && !UIThreadUtil.isOnUiThread()) {
            throw new IllegalStateException("should run on UI Thread!!");
        }
    }
}
