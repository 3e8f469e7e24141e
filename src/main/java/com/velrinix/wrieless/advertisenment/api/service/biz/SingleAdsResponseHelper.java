/*
 * Turns a pit's ad response into listener callbacks and, on forced paths, into updates of the
 * memory cache and AdDatabase. The response arrives either as a JSON array or as an MTOP response
 * holding a result array. handleMtopResponse extracts the array and hands it to
 * handleJsonResponse. That method parses on a task posted through TaskDispatcher, branches on
 * empty versus non-empty data, and ends in dispatchAds. Listener deliveries and failure reports
 * are posted with postToUi, and AdCacheRegistry is told a fetch completed for the holder's
 * dataFetcher on the paths that finish one.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.AdDatabase;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.AdCache;
import unnamed.AdCacheRegistry;
import unnamed.TaskDispatcher;

/**
 * 处理PIT获取广告事件，更新内存缓存和硬盘缓存
 */
public class SingleAdsResponseHelper {
    /**
     * 通知调用方
     */
    public static void dispatchAds(final AdListenerHolder holder, List<BaseAdsBean> ads) {
        notifyListeners(holder, ads);
    }

    public static void dispatchFailure(final AdListenerHolder holder, int type, int errorCode, String errMsg) {
        notifyFailure(holder, type, errorCode, errMsg);
    }

    public static void clearAds(final AdListenerHolder holder) {
        clearCache(holder);
    }

    /**
     * The holder must exist and have at least one of the four listeners. Otherwise, or when json
     * is null or empty, failure -1 with code 60003 is reported, which does nothing for a null
     * holder.
     */
    public static void handleJsonResponse(final String json, final AdListenerHolder holder, final boolean fromCache) {
        if (TextUtils.isEmpty(json) || holder == null || (holder.listener == null && holder.jsonListener == null
                && holder.newListener == null && holder.newJsonListener == null)) {
            notifyFailure(holder, -1, 60003, "response || response.getDataJsonObject is null!");
            return;
        }

        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArray = JSON.parseArray(json);
                    // An unparseable body throws into the catch below. A null or empty array means
                    // the pit currently has no ads.
                    if (jsonArray == null || jsonArray.isEmpty()) {
                        // A live empty answer notifies every listener with null and wipes the
                        // pit's cached ads; a pit id of 0 skips the wipe.
                        if (!fromCache) {
                            TaskDispatcher.postToUi(new Runnable() {
                                @Override
                                public void run() {
                                    if (holder.listener != null) {
                                        holder.listener.notifyAdUpdate(null);
                                    }

                                    if (holder.jsonListener != null) {
                                        holder.jsonListener.notifyAdUpdate(null);
                                    }

                                    if (holder.newListener != null) {
                                        holder.newListener.notifyAdUpdate(null, false);
                                    }

                                    if (holder.newJsonListener != null) {
                                        holder.newJsonListener.notifyAdUpdate(null, false);
                                    }
                                }
                            });
                            if (holder.pitId != 0) {
                                clearAds(holder);
                            }
                        } else {
                            // A cached empty answer instead clears the pit and dispatches an empty
                            // list, so listeners receive an empty result rather than null; a pit
                            // id of 0 does neither.
                            if (holder.pitId != 0) {
                                clearAds(holder);
                                dispatchAds(holder, new ArrayList<BaseAdsBean>());
                            }
                        }
                        // Only a non-null empty array completes the fetch; a null parse result
                        // returns without telling the registry.
                        if (jsonArray != null && jsonArray.isEmpty() && holder.dataFetcher != null) {
                            AdCacheRegistry.INSTANCE.onFetchComplete(holder.dataFetcher);
                        }
                        return;
                    }
                    Logger2.debug2("", "SingleAdsRespHelper get ad from server:" + json);

                    List<BaseAdsBean> ads = jsonArray.toJavaList(BaseAdsBean.class);
                    // The pit id is taken from the first ad only, so the whole batch is treated as
                    // one pit. The list cannot be empty here because empty arrays returned above.
                    long pitId = ads.get(0).pitId;
                    List<Long> pitIds = new ArrayList<>();
                    pitIds.add(pitId);
                    AdCacheUtils.updateServerTimeFromAds(ads);

                    // Storage is touched only for cached data or for a fetcher with a timestamp. A
                    // plain live response goes straight to dispatchAds without any storage
                    // changes.
                    boolean isForced = fromCache || (holder.dataFetcher != null && holder.dataFetcher.getTimeStamp() != null);
                    if (isForced) {
                        List<BaseAdsBean> filtered = AdDatabase.filterNewAds(pitId, ads);
                        // A non-null result from filterNewAds means storage changes. The memory
                        // cache gets the full list, expired rows and this pit's rows are deleted,
                        // and then the filtered list is saved. The fetch counts as complete only
                        // when that save succeeds.
                        if (filtered != null) {
                            AdCache.putAds(pitId, ads);
                            AdDatabase.deleteExpiredAds();
                            AdDatabase.deleteAdsByIds(pitIds);
                            boolean isSaved = AdDatabase.saveAds(filtered);
                            if (isSaved && holder.dataFetcher != null) {
                                AdCacheRegistry.INSTANCE.onFetchComplete(holder.dataFetcher);
                            }
                        } else {
                            // Null means nothing new, so storage is left as it is, but the fetch
                            // is still completed.
                            if (holder.dataFetcher != null) {
                                AdCacheRegistry.INSTANCE.onFetchComplete(holder.dataFetcher);
                            }
                            Logger2.debug2("", "SingleAdsRespHelper no need to update callback");
                        }
                    }
                    // Reached on both the forced and the plain path, so listeners get the parsed
                    // ads either way.
                    dispatchAds(holder, ads);
                } catch (Exception e) {
                    Logger2.error("SingleAdsRespHelper", "processSingleAdInfoResponse exception:", e);
                    // Parse, conversion and storage errors become failure -2 with code 60001.
                    dispatchFailure(holder, -2, 60001, e.getMessage());
                }
            }
        });
    }

    /**
     * Pulls the result array out of the response data and reuses handleJsonResponse. A null
     * response, or any Throwable during extraction, reports failure -1 with code 60003.
     */
    public static void handleMtopResponse(final MtopResponse response, final AdListenerHolder holder, final boolean fromCache) {
        if (response != null) {
            try {
                String json = response.getDataJsonObject().getJSONArray("result").toString();
                handleJsonResponse(json, holder, fromCache);
            } catch (Throwable t) {
                notifyFailure(holder, -1, 60003, "response || response.getDataJsonObject is null!");
            }
        } else {
            notifyFailure(holder, -1, 60003, "response || response.getDataJsonObject is null!");
        }
    }

    /**
     * Drops the holder's pit from the memory cache, then purges expired rows and this pit's rows.
     * Errors are logged and swallowed, so callers continue normally.
     */
    private static void clearCache(AdListenerHolder holder) {
        try {
            List<Long> pitIds = new ArrayList<Long>();
            pitIds.add(holder.pitId);
            AdCache.removeAds(holder.pitId);
            AdDatabase.deleteExpiredAds();
            AdDatabase.deleteAdsByIds(pitIds);
        } catch (Throwable e) {
            Logger2.error("SingleAdsRespHelper", "clearCache exception:", e);
        }
    }

    /**
     * A null list is ignored without any callback. With a responseClass, the ads are converted to
     * that type before posting, and only the first non-null of listener and newListener receives
     * them; the JSON listeners are skipped. Without a responseClass, the ads are re-serialized and
     * flattened by AdCacheUtils, and the same string goes to both JSON listeners.
     */
    private static void notifyListeners(final AdListenerHolder holder, final List<BaseAdsBean> ads) {
        if (ads == null) return;
        try {
            if (holder.responseClass != null) {
                final List adList = AdCacheUtils.parseAdsList(ads, holder.responseClass);

                TaskDispatcher.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.listener != null) {
                            holder.listener.notifyAdUpdate(adList);
                        } else if (holder.newListener != null) {
                            holder.newListener.notifyAdUpdate(adList, false);
                        }
                    }
                });
                return;
            }
            final String result = AdCacheUtils.flattenMaterialContent(JSON.toJSONString(ads));
            if (holder.jsonListener != null) {
                TaskDispatcher.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        holder.jsonListener.notifyAdUpdate(result);
                    }
                });
            }
            if (holder.newJsonListener != null) {
                TaskDispatcher.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        holder.newJsonListener.notifyAdUpdate(result, false);
                    }
                });

            }
        } catch (Exception e) {
            Logger2.error("SingleAdsRespHelper", "notifyListener exception", e);
            // Conversion or serialization errors become failure -2 with code 60004.
            notifyFailure(holder, -2, 60004, e.getMessage());
        }
    }

    /**
     * Posts a single task that calls onFail on each non-null listener in a fixed order: listener,
     * newListener, jsonListener, newJsonListener.
     */
    private static void notifyFailure(final AdListenerHolder holder, final int type, final int errorCode, final String errMsg) {
        // No listeners to notify without a holder
        if (holder == null) {
            return;
        }
        TaskDispatcher.postToUi(new Runnable() {
            @Override
            public void run() {
                if (holder.listener != null) {
                    holder.listener.onFail(type, errorCode, errMsg);
                }

                if (holder.newListener != null) {
                    holder.newListener.onFail(type, errorCode, errMsg);
                }

                if (holder.jsonListener != null) {
                    holder.jsonListener.onFail(type, errorCode, errMsg);
                }

                if (holder.newJsonListener != null) {
                    holder.newJsonListener.onFail(type, errorCode, errMsg);
                }
            }
        });
    }
}
