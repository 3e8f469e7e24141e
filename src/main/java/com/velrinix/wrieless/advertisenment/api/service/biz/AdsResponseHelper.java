/*
 * Turns a server ad response into cached, stored and delivered ads. handleResponse posts the work
 * through TaskDispatcher. That task parses the response data into lists of beans keyed by pit id,
 * filters and caches the pits whose registered holder wants caching, and rewrites the ad database.
 * It then notifies holders in AdCacheUtils.adCacheById per pit and holders in
 * AdCacheUtils.adCacheByKey per comma-separated group of pits. Every listener callback is posted
 * with TaskDispatcher.postToUi, and a failure while building one holder's update is reported to
 * that holder through onFail with -2 and 60004.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.AdDatabase;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.AdCache;
import unnamed.TaskDispatcher;

public class AdsResponseHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Tells whether ads for pitId go through filterNewAds and AdCache, by way of isNeedCache.
     */
    public static boolean shouldCache(long pitId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return isNeedCache(pitId);
        }
        return ((Boolean) ipChange.ipc$dispatch("6ba96e15", new Object[]{new Long(pitId)})).booleanValue();
    }

    /**
     * Runs notifyListeners for per-pit holders; dispatchUpdatesByKey below does the same for
     * grouped holders.
     */
    public static void dispatchUpdates(final HashMap<Long, List<BaseAdsBean>> result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifyListeners(result);
            return;
        }
        ipChange.ipc$dispatch("45783343", new Object[]{result});
    }

    public static void dispatchUpdatesByKey(final HashMap<Long, List<BaseAdsBean>> result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            notifyListenersByKey(result);
        } else {
            ipChange.ipc$dispatch("4179c222", new Object[]{result});
        }
    }

    /**
     * A null response is dropped with no work and no callback. mergedHolder only supplies sceneId
     * here; the listeners to notify come from the AdCacheUtils registries.
     */
    public static void handleResponse(final MtopResponse response, final AdListenerHolder mergedHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (response != null) {
                TaskDispatcher.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            try {
                                // If the response has no data object, toString throws here, and
                                // the catch below only logs the error.
                                String adJsonStr = response.getDataJsonObject().toString();
                                Logger2.debug2("", "AdsResponseHelper get ad from server:" + adJsonStr);
                                // A null map ends the task with no database change and no
                                // callbacks.
                                HashMap<Long, List<BaseAdsBean>> allAdsMap = AdCacheUtils.parseAdsMap(adJsonStr);
                                if (allAdsMap != null) {
                                    HashMap<Long, List<BaseAdsBean>> dispatchUpdates = new HashMap<>();
                                    List<BaseAdsBean> adsForDbSave = new ArrayList<>();
                                    List<Long> allPitIds = new ArrayList<>();
                                    for (Long key : allAdsMap.keySet()) {
                                        long pitId = key.longValue();
                                        List<BaseAdsBean> ads = (List) allAdsMap.get(Long.valueOf(pitId));
                                        // updateServerTimeFromAds runs for every pit, whether or
                                        // not that pit is cached.
                                        AdCacheUtils.updateServerTimeFromAds(ads);
                                        // For pits whose holder wants caching, filterNewAds is
                                        // consulted. When it returns a list, the ads as received
                                        // are put into AdCache. When it returns null, ads becomes
                                        // null, and the pit is left out of the dispatch map, the
                                        // id list and the save below. Pits that are not cached
                                        // pass through unchanged.
                                        if (AdsResponseHelper.shouldCache(pitId)) {
                                            List<BaseAdsBean> adList = AdDatabase.filterNewAds(pitId, ads);
                                            if (adList != null) {
                                                AdCache.putAds(pitId, ads);
                                            } else {
                                                ads = adList;
                                            }
                                        }
                                        if (ads != null) {
                                            dispatchUpdates.put(Long.valueOf(pitId), ads);
                                            allPitIds.add(Long.valueOf(pitId));
                                            adsForDbSave.addAll(ads);
                                        }
                                    }
                                    // Expired rows are purged first, then rows for the collected
                                    // pit ids are deleted, then the new ads are saved; because the
                                    // delete runs before the save, it cannot remove rows this pass
                                    // writes.
                                    AdDatabase.deleteExpiredAds();
                                    AdDatabase.deleteAdsByIds(allPitIds);
                                    AdDatabase.saveAds(adsForDbSave);
                                    // Both notifiers get the same map, so a pit that has both a
                                    // per-pit holder and a grouped holder produces an update for
                                    // each.
                                    AdsResponseHelper.dispatchUpdates(dispatchUpdates);
                                    AdsResponseHelper.dispatchUpdatesByKey(dispatchUpdates);
                                    // The scene request is recorded only after the whole pass
                                    // succeeds; an exception earlier in the task skips it.
                                    if (mergedHolder != null && mergedHolder.sceneId > 0) {
                                        AdsMshowRequestStrategy.INSTANCE.recordRequest(String.valueOf(mergedHolder.sceneId));
                                        return;
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                // Any failure in the pass is only logged, and no listener is
                                // called.
                                Logger2.error("AdsResponseHelper", "processAdInfoResponse exception", e);
                            }
                        } else {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        }
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("d38e381d", new Object[]{response, mergedHolder});
        }
    }

    /**
     * Runs the same flow without a holder, so no scene request is recorded.
     */
    public static void handleResponse(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            handleResponse(response, (AdListenerHolder) null);
        } else {
            ipChange.ipc$dispatch("ab3bce2d", new Object[]{response});
        }
    }

    /**
     * A per-pit registration wins. Otherwise the first grouped key that lists pitId decides: for
     * key "101,102" and pitId 102, that group's needCache is returned. With no matching holder the
     * answer is true, so pits with no registered holder are cached. A key piece that is not a
     * number makes Long.valueOf throw, which ends the handleResponse pass in its catch.
     */
    private static boolean isNeedCache(long pitId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (AdCacheUtils.adCacheById != null && AdCacheUtils.adCacheById.get(pitId) != null) {
                return AdCacheUtils.adCacheById.get(pitId).needCache;
            }
            if (AdCacheUtils.adCacheByKey != null) {
                // Grouped listeners are registered under comma-separated pit ids
                for (Map.Entry<String, AdListenerHolder> item : AdCacheUtils.adCacheByKey.entrySet()) {
                    String[] keys = (item.getKey()).split(",");
                    AdListenerHolder value = item.getValue();
                    for (String key : keys) {
                        if (Long.valueOf(key).longValue() == pitId) {
                            return value.needCache;
                        }
                    }
                }
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("69f49576", new Object[]{new Long(pitId)})).booleanValue();
    }

    /**
     * Delivers each pit's ads to the holder registered under that exact pit id. A holder with
     * responseClass gets the beans converted through parseAdsList, sent to listener if set, else
     * to newListener with false. A holder without responseClass gets the list serialized to JSON
     * and passed through flattenMaterialContent, delivered as a string to jsonListener. A holder
     * with neither matching listener gets nothing.
     */
    private static void notifyListeners(HashMap<Long, List<BaseAdsBean>> newAdsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            for (Long key : newAdsMap.keySet()) {
                long pitId = key.longValue();
                List<BaseAdsBean> newAds = newAdsMap.get(key);
                // Returning here ends the pass for all remaining pits; the map that handleResponse
                // builds holds no null lists.
                if (newAds == null) {
                    Logger2.debug2("", "AdsResponseHelper no need to update callback pitId=" + pitId);
                    return;
                }
                if (AdCacheUtils.adCacheById != null) {
                    final AdListenerHolder holder = AdCacheUtils.adCacheById.get(pitId);
                    if (holder != null) {
                        try {
                            if (holder.responseClass != null) {
                                final List<BaseAdsBean> adsList = AdCacheUtils.parseAdsList(newAds, holder.responseClass);
                                // A null result from parseAdsList means nothing is posted to this
                                // holder.
                                if (adsList != null) {
                                    TaskDispatcher.postToUi(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                if (holder.listener != null) {
                                                    holder.listener.notifyAdUpdate(adsList);
                                                } else if (holder.newListener != null) {
                                                    holder.newListener.notifyAdUpdate(adsList, false);
                                                }
                                            } else {
                                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (holder.jsonListener != null) {
                                    // Serializing and flattening happen before the task is posted,
                                    // so a failure here is caught below and reported, rather than
                                    // thrown inside the UI task.
                                    final String result = AdCacheUtils.flattenMaterialContent(JSON.toJSONString(newAds));
                                    TaskDispatcher.postToUi(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                holder.jsonListener.notifyAdUpdate(result);
                                            } else {
                                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // The failure goes to every listener field set on the holder:
                            // listener, or else newListener, and jsonListener as well, each with
                            // -2 and 60004.
                            Logger2.error("updateAdsListeners", "notfiyListener exception", e);
                            final Exception exception = e;
                            TaskDispatcher.postToUi(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        if (holder.listener != null) {
                                            holder.listener.onFail(-2, 60004, exception.getMessage());
                                        } else if (holder.newListener != null) {
                                            holder.newListener.onFail(-2, 60004, exception.getMessage());
                                        }
                                        if (holder.jsonListener != null) {
                                            holder.jsonListener.onFail(-2, 60004, exception.getMessage());
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    }
                                }
                            });
                        }
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("4d751585", new Object[]{newAdsMap});
    }

    /**
     * Delivers one combined list per grouped registration, whose key is a comma-separated list of
     * pit ids. For each id in the key that the response contains, the converted beans are
     * appended. When conversion yields null or an empty list, a placeholder bean of responseClass
     * holding only that pit id is added instead. Example: for key "101,102", with 101 holding two
     * ads and 102 an empty list, the list gets three entries, the last a bean with pitId 102.
     */
    private static void notifyListenersByKey(HashMap<Long, List<BaseAdsBean>> newAdsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An empty map means no pit survived the filtering in handleResponse, so no group is
            // told anything.
            if (newAdsMap.isEmpty()) {
                Logger2.debug2("", "AdsResponseHelper no need to update callback pitIds=" + newAdsMap.keySet());
                return;
            }
            if (!(AdCacheUtils.adCacheByKey == null || AdCacheUtils.adCacheByKey.isEmpty())) {
                for (Map.Entry<String, AdListenerHolder> item : AdCacheUtils.adCacheByKey.entrySet()) {
                    String[] keys = item.getKey().split(",");
                    final AdListenerHolder holder = item.getValue();
                    final List<BaseAdsBean> adsList = new ArrayList<>();
                    // The try wraps one group at a time, so a failure in one group does not stop
                    // updates to the others.
                    try {
                        for (String key : keys) {
                            if (newAdsMap.containsKey(Long.valueOf(key))) {
                                List<BaseAdsBean> list = AdCacheUtils.parseAdsList((List) newAdsMap.get(Long.valueOf(key)), holder.responseClass);
                                if (list == null || list.isEmpty()) {
                                    Class<? extends BaseAdsBean> cls = holder.responseClass;
                                    adsList.add(JSON.parseObject(String.format("{pitId:%s}", new Object[]{key}), cls));
                                } else {
                                    adsList.addAll(list);
                                }
                            }
                        }
                        // A group with none of its pits in the response gets no callback. Only
                        // listener or newListener are served here, so a holder with only
                        // jsonListener gets nothing.
                        if (!adsList.isEmpty()) {
                            TaskDispatcher.postToUi(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        if (holder.listener != null) {
                                            holder.listener.notifyAdUpdate(adsList);
                                        } else if (holder.newListener != null) {
                                            holder.newListener.notifyAdUpdate(adsList, false);
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Unlike notifyListeners, this failure path reports to listener or
                        // newListener only, never to jsonListener.
                        Logger2.error("updateAdsListeners", "notifyAllLister exception", e);
                        final Exception exception = e;
                        TaskDispatcher.postToUi(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    if (holder.listener != null) {
                                        holder.listener.onFail(-2, 60004, exception.getMessage());
                                    } else if (holder.newListener != null) {
                                        holder.newListener.onFail(-2, 60004, exception.getMessage());
                                    }
                                } else {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                }
                            }
                        });
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("4976a464", new Object[]{newAdsMap});
    }
}
