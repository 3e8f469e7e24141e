/*
 * Turns a station-ad server response into stored ads and listener callbacks.
 * processStationAdResponse parses the response data in a task posted with TaskDispatcher.post. It
 * replaces the stored ads for each parsed station through AdDatabase, then hands the kept stations
 * to notifyListeners, which finds each listener in AdCacheUtils.stationAdCacheById by station id.
 * An empty parse instead deletes the requested booths and reports a null bean to their listeners.
 * Every listener callback in this class, whether success, empty or failure, is posted to the UI
 * thread through TaskDispatcher.postToUi.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.AdDatabase;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.TaskDispatcher;

public class StationAdsResponseHelper {

    private static final String TAG = "StationAdsResponseHelper";

    /**
     * Listeners are looked up by each booth's boothId, so a booth with no registered holder is
     * passed over without a callback.
     */
    public static void notifyEmptyAds(final List<StationBooth> stationBooths) {
        notifyStationsEmpty(stationBooths);
    }

    /**
     * The map is keyed by station id, and only stations with a holder in the cache get a callback.
     */
    public static void dispatchStationAds(final HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> ret) {
        notifyListeners(ret);
    }

    /** The same for a registration of the callback path: its station booths are the ones asked for. */
    public static void handleStationResponse(final MtopResponse response, final ClazzAndListener param) {
        // A null param gives a null holder, so an empty result deletes nothing and a failure is
        // reported to no one.
        AdListenerHolder holder = null;
        if (param != null) {
            holder = new AdListenerHolder();
            holder.stationBooths = param.stationBooths;
            holder.stationListener = param.stationListener;
            holder.boothId = param.boothId;
        }
        processStationAdResponse(response, holder);
    }

    public static void processStationAdResponse(final MtopResponse response, final AdListenerHolder holder) {
        // A null response is dropped with no callback at all.
        if (response == null) {
            return;
        }
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = response.getDataJsonObject();
                    String ret = object.toString();
                    HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> stationAdHashMapReturn = new HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>>();
                    // This is a raw cast: beans are parsed as the base type here, and each
                    // listener's own responseClass is applied later in notifySuccess.
                    HashMap<Long, StationAdsBean<BaseStationAdsBean>> stationAdHashMap = (HashMap) AdCacheUtils.parseStationAdsMap(ret, BaseStationAdsBean.class);
                    // An empty map means the server returned no stations, so the booths that were
                    // asked for lose their stored ads and their listeners get a null bean.
                    if (stationAdHashMap.isEmpty()) {
                        Logger2.warn2(TAG, "get station ad from server isEmpty");
                        if (holder != null) {
                            AdDatabase.deleteStationBooths(holder.stationBooths);
                            notifyEmptyAds(holder.stationBooths);
                        }
                        return;
                    }
                    List<BaseStationAdsBean> activityList = new ArrayList<BaseStationAdsBean>();
                    for (Map.Entry<Long, StationAdsBean<BaseStationAdsBean>> entry : stationAdHashMap.entrySet()) {
                        long stationId = entry.getKey();
                        StationAdsBean<BaseStationAdsBean> stationAdsBean = stationAdHashMap.get(stationId);
                        //同步时间
                        AdCacheUtils.updateServerTimeFromStationAds(stationAdsBean);
                        // A null list drops the station from both the rows to store and the map to
                        // dispatch, so its listener is not called.
                        List<BaseStationAdsBean> list = AdDatabase.buildStationAdsList(stationId, stationAdsBean);
                        if (null != list) {
                            activityList.addAll(list);
                            stationAdHashMapReturn.put(stationId, stationAdsBean);
                        }
                    }
                    // If no station gave a list, nothing is written and no listener hears back,
                    // not even with an empty result.
                    if (!activityList.isEmpty()) {
                        Logger2.debug2(TAG, "get station ad from server:" + String.valueOf(response));
                        Logger2.debug2(TAG, "update DB with station ad:" + JSON.toJSONString(activityList));
                        // Delete runs before save, so the saved list takes the place of what was
                        // stored for these ads.
                        AdDatabase.deleteStationAds(activityList);
                        AdDatabase.saveStationAds(activityList);
                        // Dispatch comes after the write, so a listener reacting to the update can
                        // already find the new rows in the database.
                        StationAdsResponseHelper.dispatchStationAds(stationAdHashMapReturn);
                    }
                } catch (Exception e) {
                    // A parse or database failure is logged and reported to the listeners of the
                    // requested booths.
                    Logger2.error(TAG, "processStationAdInfoResponse exception", e);
                    if (holder != null && holder.stationBooths != null) {
                        for (StationBooth booth : holder.stationBooths) {
                            // The failure goes to the holder registered in the cache for each
                            // booth id, which may differ from the holder passed in, and booths
                            // with none are skipped.
                            AdListenerHolder registered = booth == null ? null : AdCacheUtils.stationAdCacheById.get(booth.boothId);
                            if (registered != null) {
                                notifyFail(registered, -2, 60004, e.getMessage());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the registered holder's needCache flag. A booth with no registered holder, or no
     * cache map at all, counts as cacheable.
     */
    private static boolean shouldCache(long stationBoothId) {
        if (AdCacheUtils.stationAdCacheById != null
                && AdCacheUtils.stationAdCacheById.get(stationBoothId) != null) {
            return AdCacheUtils.stationAdCacheById.get(stationBoothId).needCache;
        }
        return true;
    }

    /**
     * @param ret key为点位id, value为对应的广告集合
     */
    private static void notifyListeners(HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> ret) {
        // A station without a cached holder is skipped. A holder without a responseClass gets
        // onFail(-2, 60005). An exception while parsing gives onFail(-2, 60004, message).
        for (Map.Entry<Long, StationAdsBean<? extends BaseStationAdsBean>> entry : ret.entrySet()) {
            long stationId = entry.getKey();
            StationAdsBean<? extends BaseStationAdsBean> stationAdsBean = entry.getValue();
            // With no cache map, nothing is notified.
            if (AdCacheUtils.stationAdCacheById != null) {
                AdListenerHolder holder = AdCacheUtils.stationAdCacheById.get(stationId);
                if (holder == null) {
                    continue;
                }
                try {
                    if (holder.responseClass != null) {
                        // A holder with a responseClass but no stationListener is skipped
                        // silently.
                        if (holder.stationListener != null) {
                            notifySuccess(holder, stationAdsBean);
                        }
                    } else {
                        notifyFail(holder, -2, 60005, "listener MUST have GenericType！");
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "notifyListener exception", e);
                    notifyFail(holder, -2, 60004, e.getMessage());
                }
            }
        }
    }

    /**
     * 通知点位广告请求成功但广告列表为空
     *
     * @param stationBooths 需要通知的点位
     */
    private static void notifyStationsEmpty(final List<StationBooth> stationBooths) {
        if (stationBooths != null) {
            for (StationBooth booth : stationBooths) {
                if (booth != null) {
                    final AdListenerHolder holder = AdCacheUtils.stationAdCacheById.get(booth.boothId);
                    if (holder != null && holder.stationListener != null) {
                        Logger2.debug2(TAG, "notify with station ad empty");
                        // Like success and failure, this is posted to the UI thread. A null bean is
                        // how an empty result is reported.
                        TaskDispatcher.postToUi(new Runnable() {
                            @Override
                            public void run() {
                                holder.stationListener.notifyAdUpdate(null);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void notifySuccess(final AdListenerHolder holder, final StationAdsBean<? extends BaseStationAdsBean> stationAdsBean) {
        if (holder.stationListener != null) {
            // Parsing into the listener's responseClass runs here on the calling thread, before
            // the post. A parse exception therefore reaches the catch in notifyListeners and
            // becomes onFail(-2, 60004).
            final StationAdsBean parsedBean = AdCacheUtils.parseStationAdsListsAll(stationAdsBean, holder.responseClass);
            TaskDispatcher.postToUi(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug2(TAG, "notify with station ad:" + JSON.toJSONString(parsedBean));
                    holder.stationListener.notifyAdUpdate(parsedBean);
                }
            });
        }
    }

    private static void notifyFail(final AdListenerHolder holder, final int errorType, final int errorCode, final String reason) {
        TaskDispatcher.postToUi(new Runnable() {
            @Override
            public void run() {
                // The listener is checked when the task runs, not when it is posted.
                if (holder.stationListener != null) {
                    holder.stationListener.onFail(errorType, errorCode, reason);
                }
            }
        });
    }

}
