/*
 * Turns one ad-slot server response into callbacks for the listeners held in a ClazzAndListener.
 * handleResponse checks its input, then parses the result list on a background thread. For grouped
 * requests it compares the ads with the database, then updates the memory cache and the stored
 * rows. Results go through notifyListeners, and errors go through notifyFailure; both post their
 * listener calls to the main thread. Stage -1 marks bad input, and stage -2 marks a parse or
 * delivery error.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.cache.MemoryCache;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.thread.AdsThreadHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 单一广告API的响应解析器
 */
public class SingleAdsRespHelper {

    /**
     * Public entry to notifyFailure: each non-null listener gets onFail on the main thread with
     * the same stage, type and message.
     */
    public static void postFailure(final ClazzAndListener clazzAndListener, final  int stage, final int type, final String msg) {
        notifyFailure(clazzAndListener, stage, type, msg);
    }

    /**
     * Public entry to notifyListeners: a null list is dropped there with no callback, but an empty
     * list is still delivered.
     */
    public static void postAds(final ClazzAndListener clazzAndListener, final List<BaseAdsBean> baseAdsBeans) {
        notifyListeners(clazzAndListener, baseAdsBeans);
    }

    /**
     * 处理单一广告的响应数据：在后台线程解析结果，
     * 分组请求时与DB比对并更新缓存和DB，最后通知监听。
     */
    public static void handleResponse(final MtopResponse response,
                                       final ClazzAndListener clazzAndListener,
                                       final boolean groupAds) {
        // && binds tighter than ||, so the listener clause is true only when all four listeners
        // are null.
        if (null == response || null == clazzAndListener
                || clazzAndListener.listener == null &&
                clazzAndListener.jsonListener == null &&
                clazzAndListener.newListener == null &&
                clazzAndListener.newJsonListener == null) {
            // If clazzAndListener itself is null, notifyFailure returns at once and nothing is
            // reported; if only the listeners are null, the posted task finds no one to call.
            notifyFailure(clazzAndListener, -1, 60003,
                    "response || response.getDataJsonObject is null!");
            return;
        }
        AdsThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // The data object is re-parsed from its string form into a fastjson object;
                    // any exception from here down is caught below and reported as stage -2, type
                    // 60001.
                    JSONObject data = JSON.parseObject(response.getDataJsonObject().toString());
                    JSONArray resultList = data.getJSONArray("result");

                    if (null == resultList || resultList.isEmpty()) {//后台返回成功，但是PIT没有对应的数据
                        // Non-grouped requests keep stored data and give every non-null listener a
                        // null result; the two newer listeners also receive groupAds, which is
                        // false on this path.
                        if (!groupAds) {//非分组不删除，直接通知空结果
                            AdsThreadHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (clazzAndListener.listener != null) {
                                        clazzAndListener.listener.notifyAdUpdate(null);
                                    }
                                    if (clazzAndListener.jsonListener != null) {
                                        clazzAndListener.jsonListener.notifyAdUpdate(null);
                                    }
                                    if (clazzAndListener.newListener != null) {
                                        clazzAndListener.newListener.notifyAdUpdate(null, groupAds);
                                    }
                                    if (clazzAndListener.newJsonListener != null) {
                                        clazzAndListener.newJsonListener.notifyAdUpdate(null, groupAds);
                                    }
                                }
                            });
                        } else if (clazzAndListener.pitId != 0) {//分组时删除该资源位在DB中的数据
                            List<BaseAdsBean> srcData = new ArrayList<>();
                            List<Long> pitIds = new ArrayList<Long>();
                            pitIds.add(clazzAndListener.pitId);
                            DBHelper.deleteBatchAds(pitIds);
                            // The empty list passes the null check in notifyListeners, so
                            // listeners still receive an empty result after the pit's rows are
                            // deleted.
                            postAds(clazzAndListener, srcData);
                        }
                        return;
                    }

                    LogHelper.info("", "SingleAdsRespHelper get ad from server:" + JSON.toJSONString(resultList));
                    List<BaseAdsBean> srcData = JSON.parseArray(resultList.toJSONString(), BaseAdsBean.class);
                    // The pit id used for caching and row replacement comes from the first ad
                    // only; for example, ads for pit 12 give pitIds [12].
                    long pitId = srcData.get(0).pitId;
                    List<Long> pitIds = new ArrayList<>();
                    pitIds.add(pitId);

                    // The server time is synced from the parsed ads before anything is stored or
                    // delivered.
                    AdsDataHelper.syncServerTimeFromAds(srcData);

                    if (groupAds) {//分组需要保存数据，先删除库中存在的
                        //1. 过滤过期内容；2. 找出更新和新增内容
                        List<BaseAdsBean> valuesInDB = DBHelper.checkIfUpdate(pitId, srcData);
                        /**
                         * 无需更新，直接返回
                         */
                        if (null == valuesInDB) {
                            // A null from checkIfUpdate means nothing changed, so this return ends
                            // the request with no success or failure callback.
                            LogHelper.info("", "SingleAdsRespHelper no need to update callback");
                            return;
                        }
                        //写入缓存以便下一次读取
                        MemoryCache.cacheAds(pitId, srcData);
                        // The memory cache holds the full srcData, while the database receives
                        // only valuesInDB. The pit's old rows are deleted before the new set is
                        // inserted.
                        DBHelper.deleteInvalidAds();//清理过期广告
                        DBHelper.deleteBatchAds(pitIds);
                        DBHelper.insertBatchAds(valuesInDB);
                    }

                    // Grouped and non-grouped requests both deliver the full srcData here, not the
                    // filtered valuesInDB.
                    postAds(clazzAndListener, srcData);
                } catch (Exception exception) {
                    LogHelper.error("SingleAdsRespHelper", "processSingleAdInfoResponse exception:", exception);
                    postFailure(clazzAndListener, -2, 60001, exception.getMessage());
                }
            }
        });
    }

    /**
     * Converts the ads to the caller's chosen form: a typed list when responseClass is set,
     * otherwise a flattened JSON string. The listener calls are posted to the main thread.
     */
    private static void notifyListeners(ClazzAndListener clazzAndListener, List<BaseAdsBean> srcData) {
        if (null == srcData) {
            return;
        }
        try {
            if (null != clazzAndListener.responseClass) {
                final List<?> ads = AdsDataHelper.parseAdsJsonList(srcData, clazzAndListener.responseClass);

                AdsThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.info("", "SingleAdsRespHelper notify:"
                                + JSON.toJSONString(ads));
                        // Because this is an else-if, only one of listener or newListener receives
                        // the typed list, and newListener's flag is always false here.
                        if (clazzAndListener.listener != null) {
                            clazzAndListener.listener.notifyAdUpdate(ads);
                        } else if (clazzAndListener.newListener != null) {
                            clazzAndListener.newListener.notifyAdUpdate(ads, false);
                        }
                    }
                });
            } else {
                // jsonListener and newJsonListener can both be set, and both receive the same
                // flattened string.
                final String result = AdsDataHelper.flattenMaterialContent(JSON.toJSONString(srcData));
                if (null != clazzAndListener.jsonListener) {
                    AdsThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            clazzAndListener.jsonListener.notifyAdUpdate(result);
                        }
                    });
                }
                if (null != clazzAndListener.newJsonListener) {
                    AdsThreadHelper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            clazzAndListener.newJsonListener.notifyAdUpdate(result, false);
                        }
                    });
                }
            }
        } catch (Exception exception) {
            LogHelper.error("SingleAdsRespHelper", "notifyListener exception", exception);
            // This only catches conversion errors, reported as type 60004; exceptions thrown later
            // inside the posted main-thread tasks fall outside this try.
            notifyFailure(clazzAndListener, -2, 60004, exception.getMessage());
        }
    }

    /**
     * post到主线程执行
     */
    private static void notifyFailure(final ClazzAndListener clazzAndListener,
                                       final int stage, final int type, final String msg) {
        if (null == clazzAndListener) {
            return;
        }
        AdsThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Unlike success delivery, every non-null listener is told about a failure.
                if (clazzAndListener.listener != null) {
                    clazzAndListener.listener.onFail(stage, type, msg);
                }
                if (clazzAndListener.newListener != null) {
                    clazzAndListener.newListener.onFail(stage, type, msg);
                }
                if (clazzAndListener.jsonListener != null) {
                    clazzAndListener.jsonListener.onFail(stage, type, msg);
                }
                if (clazzAndListener.newJsonListener != null) {
                    clazzAndListener.newJsonListener.onFail(stage, type, msg);
                }
            }
        });
    }
}
